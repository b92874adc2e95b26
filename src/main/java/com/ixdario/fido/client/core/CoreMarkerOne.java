package com.ixdario.fido.client.core;

/**
 * Empty final class with no fields, methods or behavior.
 */
public final class CoreMarkerOne {
}
