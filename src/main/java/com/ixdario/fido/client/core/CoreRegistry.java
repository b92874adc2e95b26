/*
 * Declares an empty final class with no fields or methods.
 */
package com.ixdario.fido.client.core;

public final class CoreRegistry {}
