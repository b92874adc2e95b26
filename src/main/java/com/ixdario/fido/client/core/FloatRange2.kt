package com.ixdario.fido.client.core

/**
 * A range of values of type `Float`.
 */
public class FloatRange2(
    /**
     * The minimum value in the range.
     */
    public override val start: Float,
    /**
     * The maximum value in the range.
     */
    public override val endInclusive: Float
) : ClosedFloatingPointRange<Float> {
    public override fun contains(value: Float): Boolean = value >= start && value <= endInclusive
    public override fun lessThanOrEquals(a: Float, b: Float): Boolean = a <= b
    /**
     * Negated so that a NaN bound also makes the range empty, because every comparison with NaN is
     * false.
     */
    public override fun isEmpty(): Boolean = !(start <= endInclusive)
    public override fun equals(other: Any?): Boolean = other is FloatRange2 && (isEmpty() && other.isEmpty() ||
            start == other.start && endInclusive == other.endInclusive)


    /**
     * Empty ranges all hash to -1, because equals treats any two of them as equal.
     */
    public override fun hashCode(): Int = if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
    public override fun toString(): String = "$start..$endInclusive"
}
