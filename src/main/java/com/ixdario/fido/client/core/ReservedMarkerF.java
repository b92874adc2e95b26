/*
 * Empty final class with no fields, methods or behavior of its own.
 */
package com.ixdario.fido.client.core;

public final class ReservedMarkerF {}
