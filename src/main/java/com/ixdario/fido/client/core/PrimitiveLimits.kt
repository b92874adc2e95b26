package com.ixdario.fido.client.core

/**
 * Limits and sizes of the short primitive.
 */
internal object PrimitiveLimits {
    /**
     * A short ranges from -32768 to 32767 in 2 bytes.
     */
    const val MIN_SHORT: Short = Short.MIN_VALUE

    const val MAX_SHORT: Short = Short.MAX_VALUE

    @SinceKotlin("1.3")
    const val SHORT_SIZE_BYTES: Int = 2

    @SinceKotlin("1.3")
    const val SHORT_SIZE_BITS: Int = 16
}
