/*
 * Empty final class with only a public no-argument constructor.
 */
package com.ixdario.fido.client.core;

public final class UnusedHolderTwo {
    public UnusedHolderTwo() {
    }
}
