package com.ixdario.fido.client.core;

/**
 * Declares no fields or methods, and being final it cannot be subclassed to add any.
 */
public final class EmptyHolder {
}
