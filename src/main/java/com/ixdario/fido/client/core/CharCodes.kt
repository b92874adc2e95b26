package com.ixdario.fido.client.core

/**
 * The high range D800 to DBFF and the low range DC00 to DFFF are adjacent, so together they
 * exactly fill the surrogate range D800 to DFFF.
 */
public object CharCodes {
    /**
     * The minimum value of a Unicode [surrogate code unit][Char.isSurrogate].
     */
    public const val MIN_SURROGATE: Char = '\uD800'

    /**
     * The maximum value of a Unicode [surrogate code unit][Char.isSurrogate].
     */
    public const val MAX_SURROGATE: Char = '\uDFFF'

    /**
     * The minimum value of a Unicode [high-surrogate code unit][Char.isHighSurrogate] in the UTF-16 encoding.
     * A high-surrogate is also known as a leading-surrogate.
     */
    public const val MIN_HIGH_SURROGATE: Char = '\uD800'

    /**
     * The maximum value of a Unicode high-surrogate code unit in the UTF-16 encoding.
     * A high-surrogate is also known as a leading-surrogate.
     */
    public const val MAX_HIGH_SURROGATE: Char = '\uDBFF'

    /**
     * The minimum value of a Unicode [low-surrogate code unit][Char.isLowSurrogate] in the UTF-16 encoding.
     * A low-surrogate is also known as a trailing-surrogate.
     */
    public const val MIN_LOW_SURROGATE: Char = '\uDC00'

    /**
     * The maximum value of a Unicode low-surrogate code unit in the UTF-16 encoding.
     * A low-surrogate is also known as a trailing-surrogate.
     */
    public const val MAX_LOW_SURROGATE: Char = '\uDFFF'

    /**
     * The minimum value of a Unicode code point.
     */
    public const val MIN_VALUE: Char = '\u0000'

    /**
     * The maximum value of a UTF-16 code unit.
     */
    public const val MAX_VALUE: Char = '\uFFFF'

    /**
     * Smallest radix accepted, binary; values run up to MAX_RADIX.
     */
    public const val MIN_RADIX: Int = 2

    public const val MAX_RADIX: Int = 36
}
