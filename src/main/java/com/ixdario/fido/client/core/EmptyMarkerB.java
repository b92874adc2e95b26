/*
 * Declares an empty final class with no members or behavior.
 */
package com.ixdario.fido.client.core;

public final class EmptyMarkerB {}
