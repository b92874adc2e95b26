package com.ixdario.fido.client.core

/**
 * Throws an IllegalArgumentException naming the given [step] if [isPositive] is false.
 */
public fun checkStepIsPositive(isPositive: Boolean, step: Number) {
    // The caller works out positivity, so one check serves every Number type of step.
    require(isPositive) { "Step must be positive, was: $step." }
}

/**
 * Checks whether the specified [element] is contained in this range.
 */
@SinceKotlin("1.3")
@InlineOnly
public inline fun <T, R> R.containsItem(element: T?): Boolean where T : Comparable<T>, R : ComparableRange<T>, R : Iterable<T> {
    // A null element is never contained, so a nullable value can be tested without a cast or a
    // separate null check.
    return element != null && contains(element)
}


/**
 * Checks whether the specified [element] is contained in this half-open range.
 *
 * Allows to overcome type-safety restriction of `contains` that requires to pass an element of type `T`.
 */
@SinceKotlin("1.7")
@InlineOnly
@kotlin.a_2
public inline fun <T, R> R.containsItemRange(element: T?): Boolean where T : Comparable<T>, R : OpenEndedRange<T>, R : Iterable<T> {
    // Null short-circuits to false before contains is called, so contains never receives null.
    return if (element != null) contains(element) else false
}

/**
 * Creates a range from this [Comparable] value to the specified [that] value.
 */
public infix operator fun <T : Comparable<T>> T.rangeTo(that: T): ComparableRange<T> =
    ComparableRangeImpl(this, that)

/**
 * Creates an open-ended range from this [Comparable] value to the specified [that] value.
 */
@SinceKotlin("1.7")
@kotlin.a_2
public infix fun <T : Comparable<T>> T.rangeUntil(that: T): OpenEndedRange<T> =
    ComparableOpenRange(this, that)

/**
 * Creates a range from this [Double] value to the specified other [Double] value.
 */
@SinceKotlin("1.1")
public infix operator fun Double.rangeTo(other: Double): ComparableClosedRange<Double> =
    ClosedDoubleRange(this, other)

/**
 * Creates a range from this [Float] value to the specified other [Float] value.
 */
@SinceKotlin("1.1")
public infix operator fun Float.rangeTo(other: Float): ComparableClosedRange<Float> =
    FloatRange(this, other)

/**
 * Creates an open-ended range from this [Double] value to the specified other [Double] value.
 */
@SinceKotlin("1.7")
@kotlin.a_2
public infix fun Double.rangeUntil(other: Double): OpenEndedRange<Double> =
    DoubleOpenRange(this, other)

/**
 * Creates an open-ended range from this [Float] value to the specified other [Float] value.
 */
@SinceKotlin("1.7")
@kotlin.a_2
public infix fun Float.rangeUntil(other: Float): OpenEndedRange<Float> =
    OpenEndFloatRange(this, other)
