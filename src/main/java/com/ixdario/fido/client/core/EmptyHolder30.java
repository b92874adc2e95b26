package com.ixdario.fido.client.core;

/**
 * Empty Holder
 */
public final class EmptyHolder30 {
}
