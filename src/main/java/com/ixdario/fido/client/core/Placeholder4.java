/*
 * Empty final class with no members; it cannot be subclassed.
 */
package com.ixdario.fido.client.core;

public final class Placeholder4 {}
