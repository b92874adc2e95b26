/*
 * Buffer whose reset zeroes size and swaps data for an empty array.
 */
package com.ixdario.fido.client.core;

public final class ResettableBuffer extends AbstractBuffer {

    @Override
    public void reset() {
        size = 0;
        data = new byte[0];
    }
}
