package com.ixdario.fido.client.core

/**
 * 关于位运算的常用值.
 */
object BitMasks {
    /**
     * 低7位均为1的掩码：0b01111111
     */
    const val LOW_7_BITS_MASK: Int = 0b0111_1111

    /**
     * 字节最高位的掩码：0b10000000
     */
    const val HIGH_BIT: Int = 0b1000_0000

    /**
     * 低3位均为1的值：0b111
     */
    const val THREE_BIT_MASK: Int = 0b111

    /**
     * 所有位均为1的值：0xFFFFFFFFFFFFFFFF
     */
    const val ALL_BITS: Long = -0b1

    /**
     * 除最低位外其他位均为1的值：0xFFFFFFFFFFFFFFFE
     */
    const val ALL_BUT_LOWEST_BIT: Long = -2L
}
