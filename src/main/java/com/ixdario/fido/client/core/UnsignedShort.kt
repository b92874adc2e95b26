package com.ixdario.fido.client.core

import kotlin.experimental.and
import kotlin.experimental.inv
import kotlin.experimental.or
import kotlin.experimental.xor
import kotlin.jvm.JvmInline

/**
 * An unsigned short integer, stored as a [Short].
 *
 * @property data The underlying [Short] value.
 */
@SinceKotlin("1.5")
@OptIn(ExperimentalUnsignedTypes::class)
@JvmInline
public value class UnsignedShort
/**
 * data holds the 16-bit pattern, and every read masks it with 0xFFFF, so data -1 means 65535 and
 * 0x8000 means 32768. Comparisons widen to Int, so 32768 ranks above 32767, where signed Short
 * order would put it below. Arithmetic returns UInt or ULong, not UnsignedShort, so MAX_VALUE +
 * MAX_VALUE is 131070u rather than a wrapped 16-bit value. UInt results wrap only at 2^32; minus
 * wraps there too, so 1 minus 2 gives 4294967295u. div, rem, floorDiv and mod throw
 * ArithmeticException on a zero divisor. mod narrows back to the divisor's type, which loses
 * nothing because the remainder is always below the divisor. inc and dec stay 16-bit and wrap:
 * MAX_VALUE.inc() is 0 and MIN_VALUE.dec() is 65535. rangeTo and rangeUntil yield UIntRange, and
 * rangeUntil to zero is empty. toByte and toUByte keep the low 8 bits, so 0x1234 gives 0x34.
 * toShort returns the raw bits, so 40000 gives -25536. The constructor and data are PublishedApi
 * because public inline members use them.
 */
@PublishedApi
internal constructor(
        @PublishedApi internal val data: Short
) : Comparable<UnsignedShort> {
    /** Returns -1 if this value is less than [other], 0 if they are equal, and 1 if this value is greater. */
    @UnsignedInline
    public override operator fun compareTo(other: UnsignedShort): Int = this.toInt().compareTo(other.toInt())

    /** Compares this value with [other] as unsigned [Int]s. */
    @UnsignedInline
    public operator fun compareTo(other: UByte): Int = this.toInt().compareTo(other.toInt())

    /** Compares this value with [other] as unsigned [Int]s. */
    @UnsignedInline
    public operator fun compareTo(other: UInt): Int = this.toUInt().compareTo(other)

    /** Compares this value with [other] as unsigned [Long]s. */
    @UnsignedInline
    public operator fun compareTo(other: ULong): Int = this.toULong().compareTo(other)

    /** Adds the other value to this value. */
    @UnsignedInline
    public inline operator fun plus(other: UByte): UInt = this.toUInt().plus(other.toUInt())

    /** Adds the other value to this value. */
    @UnsignedInline
    public inline operator fun plus(other: UnsignedShort): UInt = this.toUInt().plus(other.toUInt())

    /** Adds the other value to this value. */
    @UnsignedInline
    public inline operator fun plus(other: UInt): UInt = this.toUInt().plus(other)

    /** Adds the other value to this value. */
    @UnsignedInline
    public inline operator fun plus(other: ULong): ULong = this.toULong().plus(other)

    /** Subtracts the other value from this value. */
    @UnsignedInline
    public inline operator fun minus(other: UByte): UInt = this.toUInt().minus(other.toUInt())

    /** Subtracts the other value from this value. */
    @UnsignedInline
    public inline operator fun minus(other: UnsignedShort): UInt = this.toUInt().minus(other.toUInt())

    /** Subtracts the other value from this value. */
    @UnsignedInline
    public inline operator fun minus(other: UInt): UInt = this.toUInt().minus(other)

    /** Subtracts the other value from this value. */
    @UnsignedInline
    public inline operator fun minus(other: ULong): ULong = this.toULong().minus(other)

    /** Multiplies this value by the other value. */
    @UnsignedInline
    public inline operator fun times(other: UByte): UInt = this.toUInt().times(other.toUInt())

    /** Multiplies this value by the other value. */
    @UnsignedInline
    public inline operator fun times(other: UnsignedShort): UInt = this.toUInt().times(other.toUInt())

    /** Multiplies this value by the other value. */
    @UnsignedInline
    public inline operator fun times(other: UInt): UInt = this.toUInt().times(other)

    /** Multiplies this value by the other value. */
    @UnsignedInline
    public inline operator fun times(other: ULong): ULong = this.toULong().times(other)

    /** Divides this value by the other value. */
    @UnsignedInline
    public inline operator fun div(other: UByte): UInt = this.toUInt().div(other.toUInt())

    /** Divides this value by the other value. */
    @UnsignedInline
    public inline operator fun div(other: UnsignedShort): UInt = this.toUInt().div(other.toUInt())

    /** Divides this value by the other value. */
    @UnsignedInline
    public inline operator fun div(other: UInt): UInt = this.toUInt().div(other)

    /** Divides this value by the other value. */
    @UnsignedInline
    public inline operator fun div(other: ULong): ULong = this.toULong().div(other)

    /** Calculates the remainder of dividing this value by the other value. */
    @UnsignedInline
    public inline operator fun rem(other: UByte): UInt = this.toUInt().rem(other.toUInt())

    /** Calculates the remainder of dividing this value by the other value. */
    @UnsignedInline
    public inline operator fun rem(other: UnsignedShort): UInt = this.toUInt().rem(other.toUInt())

    /** Calculates the remainder of dividing this value by the other value. */
    @UnsignedInline
    public inline operator fun rem(other: UInt): UInt = this.toUInt().rem(other)

    /** Calculates the remainder of dividing this value by the other value. */
    @UnsignedInline
    public inline operator fun rem(other: ULong): ULong = this.toULong().rem(other)

    /** Divides this value by the other value; for unsigned values this is the same as [div]. */
    @UnsignedInline
    public inline fun floorDiv(other: UByte): UInt = this.toUInt().div(other.toUInt())

    /** Divides this value by the other value; for unsigned values this is the same as [div]. */
    @UnsignedInline
    public inline fun floorDiv(other: UnsignedShort): UInt = this.toUInt().div(other.toUInt())

    /** Divides this value by the other value; for unsigned values this is the same as [div]. */
    @UnsignedInline
    public inline fun floorDiv(other: UInt): UInt = this.toUInt().div(other)

    /** Divides this value by the other value; for unsigned values this is the same as [div]. */
    @UnsignedInline
    public inline fun floorDiv(other: ULong): ULong = this.toULong().div(other)

    /** Calculates the remainder of dividing this value by the other value, typed like [other]. */
    @UnsignedInline
    public inline fun mod(other: UByte): UByte = this.toUInt().rem(other.toUInt()).toUByte()

    /** Calculates the remainder of dividing this value by the other value, typed like [other]. */
    @UnsignedInline
    public inline fun mod(other: UnsignedShort): UnsignedShort =
        UnsignedShort(this.toUInt().rem(other.toUInt()).toShort())

    /** Calculates the remainder of dividing this value by the other value, typed like [other]. */
    @UnsignedInline
    public inline fun mod(other: UInt): UInt = this.toUInt().rem(other)

    /** Calculates the remainder of dividing this value by the other value, typed like [other]. */
    @UnsignedInline
    public inline fun mod(other: ULong): ULong = this.toULong().rem(other)

    /** Increments this value. */
    @UnsignedInline
    public operator fun inc(): UnsignedShort = UnsignedShort(data.inc())

    /** Decrements this value. */
    @UnsignedInline
    public operator fun dec(): UnsignedShort = UnsignedShort(data.dec())

    /** Creates a range from this value to the specified [other] value.  */
    @UnsignedInline
    public operator fun rangeTo(other: UnsignedShort): UIntRange = UIntRange(this.toUInt(), other.toUInt())

    /** Creates a range from this value up to but excluding the specified [other] value. */
    @UnsignedInline
    @SinceKotlin("1.7")
    @ExperimentalStdlibApi
    public operator fun rangeUntil(other: UnsignedShort): UIntRange = this.toUInt() until other.toUInt()

    /** Performs a bitwise AND operation between the two values. */
    @UnsignedInline
    public inline infix fun and(other: UnsignedShort): UnsignedShort = UnsignedShort(this.data and other.data)

    /** Performs a bitwise OR operation between the two values. */
    @UnsignedInline
    public inline infix fun or(other: UnsignedShort): UnsignedShort = UnsignedShort(this.data or other.data)

    /** Performs a bitwise XOR operation between the two values. */
    @UnsignedInline
    public inline infix fun xor(other: UnsignedShort): UnsignedShort = UnsignedShort(this.data xor other.data)

    /** Inverts the bits in this value. */
    @UnsignedInline
    public inline fun inv(): UnsignedShort = UnsignedShort(data.inv())

    /** Converts this value to [Byte], keeping only the low 8 bits. */
    @UnsignedInline
    public inline fun toByte(): Byte = data.toByte()

    /** Returns the underlying [Short]. */
    @UnsignedInline
    public fun toShort(): Short = data

    /** Converts this value to [Int]. */
    @UnsignedInline
    public inline fun toInt(): Int = data.toInt() and 0xFFFF

    /** Converts this value to [Long]. */
    @UnsignedInline
    public inline fun toLong(): Long = this.toInt().toLong()

    /** Converts this value to [UByte], keeping only the low 8 bits. */
    @UnsignedInline
    public inline fun toUByte(): UByte = data.toUByte()

    /** Returns this value. */
    @UnsignedInline
    public inline fun toUnsignedShort(): UnsignedShort = this

    /** Converts this value to [UInt]. */
    @UnsignedInline
    public inline fun toUInt(): UInt = this.toInt().toUInt()

    /** Converts this value to [ULong]. */
    @UnsignedInline
    public inline fun toULong(): ULong = this.toInt().toULong()

    /** Converts this value to [Float]. */
    @UnsignedInline
    public inline fun toFloat(): Float = this.toInt().toFloat()

    /** Converts this value to [Double]. */
    @UnsignedInline
    public inline fun toDouble(): Double = this.toInt().toDouble()

    // Prints the unsigned decimal, so MAX_VALUE shows as 65535, not -1.
    public override fun toString(): String = this.toInt().toString()

    // MAX_VALUE is built from -1 because all 16 bits set reads as 65535 under the 0xFFFF mask.
    public companion object {

        /**
         * The minimum value an instance of UnsignedShort can have.
         */
        public val MIN_VALUE: UnsignedShort = UnsignedShort(0.toShort())

        /**
         * The maximum value an instance of UnsignedShort can have.
         */
        public val MAX_VALUE: UnsignedShort = UnsignedShort(-1)

        /**
         * The number of bytes used to represent an instance of UnsignedShort in a binary form.
         */
        public const val SIZE_BYTES: Int = 2

        /**
         * The number of bits used to represent an instance of UnsignedShort in a binary form.
         */
        public const val SIZE_BITS: Int = 16
    }
}
