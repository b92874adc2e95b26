package com.ixdario.fido.client.core

/**
 * A range of values of comparable type.
 *
 * @param T the type of range endpoints.
 */
open class ComparableRange2<T : Comparable<T>>(
    /** The minimum value in the range. */
    override val start: T,
    /** The maximum value in the range (inclusive). */
    override val endInclusive: T
) : ComparableRange<T> {
    /**
     * All empty ranges are equal whatever their endpoints; for example, 5..1 equals 3..0.
     */
    override fun equals(other: Any?): Boolean =
        other is ComparableRange2<*> && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)

    override fun contains(value: T): Boolean = super.contains(value)
    /**
     * Every empty range hashes to -1, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()

    override fun isEmpty(): Boolean = super.isEmpty()
    override fun toString(): String = "$start..$endInclusive"
}
