package com.ixdario.fido.client.core

/**
 * 表示 [Double] 值之间的闭区间。
 *
 * 该范围包括起点值和终点值，用法如下：
 * `val a = ClosedDoubleRange(1.0, 10.0)
 * println(5.0 in a)  // true
 * println(10.0 in a) // true
 * `
 *
 * @property start 该范围的最小值。
 * @property [endInclusive] 范围的最大值（包括）。
 */
class ClosedDoubleRange(
    override val start: Double,
    override val endInclusive: Double
) : ClosedFloatingPointRange<Double> {

    /**
     * A NaN value is never contained, because every comparison with NaN is false.
     */
    override fun contains(value: Double): Boolean = value >= start && value <= endInclusive

    override fun lessThanOrEquals(a: Double, b: Double): Boolean = a <= b

    /**
     * Written as a negation so that a NaN bound makes the range empty.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)

    /**
     * All empty ranges are equal whatever their bounds, so hashCode gives all of them -1 to stay
     * consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is ClosedDoubleRange && (isEmpty() && other.isEmpty() || start == other.start && endInclusive == other.endInclusive)

    override fun hashCode(): Int = if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()

    override fun toString(): String = "$start..$endInclusive"
}
