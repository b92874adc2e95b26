/*
 * Empty final class with no fields or methods; it cannot be subclassed.
 */
package com.ixdario.fido.client.core;

public final class NoOpMarkerFive {}
