/*
 * Holds a native pointer value and a length in two mutable fields.
 */
package com.ixdario.fido.client.core;

public final class NativeBuffer {
    public long   nativePtr;
    public int length;

    public NativeBuffer(long nativePtr, int length) {
        this.nativePtr = nativePtr;
        this.length = length;
    }
}
