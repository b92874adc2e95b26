package com.ixdario.fido.client.core

/**
 * A range of values of type `Float`.
 *
 * A floating point range includes the [start] value but excludes the [endExclusive] value.
 */
class OpenEndFloatRange(
    override val start: Float,
    override val endExclusive: Float
) : OpenEndRange<Float> {

    override fun equals(other: Any?): Boolean {
        // All empty ranges are equal whatever their bounds, which matches hashCode returning -1
        // for every empty range.
        return other is OpenEndFloatRange && (isEmpty() && other.isEmpty() ||
                start == other.start && endExclusive == other.endExclusive)
    }
    override fun contains(value: Float): Boolean = value >= start && value < endExclusive

    // IEEE 754:
    // < means LessThanOrder
    // <= means LessThanOrEqualOrder, but !isLessThanUnordered
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    internal fun isLessOrEqual(a: Float, b: Float) = a <= b

    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * start.toBits() + endExclusive.toBits()

    /**
     * Written as !(start < end) so a NaN bound makes the range empty; 1.0..<1.0 is empty too.
     */
    override fun isEmpty(): Boolean = !(start < endExclusive)

    override fun toString(): String = "$start..<$endExclusive"
}
