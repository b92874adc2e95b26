package com.ixdario.fido.client.core;

/**
 * Declares an empty final class that has no declared members.
 */
public final class UnusedHolderEight {
}
