package com.ixdario.fido.client.core;

/**
 * Empty class.
 */
public final class PlaceholderHolderAlt {
}
