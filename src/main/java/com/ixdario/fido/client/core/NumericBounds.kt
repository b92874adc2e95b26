package com.ixdario.fido.client.core

/**
 * Byte limits: 8 bits, one byte, values from -128 to 127.
 */
public object NumericBounds {

    public const val SIZE_BITS: Int = Byte.SIZE_BITS

    /** The number of bytes used to represent an instance of a Byte in a binary form. */
    public const val SIZE_BYTES: Int = Byte.SIZE_BYTES
    public const val MIN_VALUE: Byte = -128
    public const val MAX_VALUE: Byte = 127
}
