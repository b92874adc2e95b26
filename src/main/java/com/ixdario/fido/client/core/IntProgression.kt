package com.ixdario.fido.client.core

/**
 * A progression of values of type `UInt`.
 *
 * @property first The first element in the progression.
 * @property last The last element in the progression.
 * @property step The step of the progression.
 */
@WasExperimental(markerClass = [ExperimentalUnsignedTypes::class])
@SinceKotlin("1.5")
open class IntProgression
internal constructor
(
    start: UInt,
    endInclusive: UInt,
    step: Int
) : Iterable<UInt> {
    // A zero step would never advance. Int.MIN_VALUE is rejected because toString negates a
    // negative step.
    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    /**
     * The first element in the progression.
     */
    public val first: UInt = start

    /**
     * The last element in the progression.
     */
    public val last: UInt = ProgressionUtil.getProgressionLastElement(start, endInclusive, step)

    /**
     * The step of the progression.
     */
    public val step: Int = step

    // Iteration runs from first to the computed last, which can differ from endInclusive.
    final override fun iterator(): Iterator<UInt> = IntProgressionIterator(first, last, step)

    /**
     * Checks if the progression is empty.
     *
     * Progression with a positive step is empty if its first element is greater than the last element.
     * Progression with a negative step is empty if its first element is less than the last element.
     */
    public open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    // All empty progressions are equal regardless of their bounds or step.
    override fun equals(other: Any?): Boolean =
        other is IntProgression && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last && step == other.step)

    // Every empty progression hashes to -1, which keeps hashCode consistent with equals.
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * (31 * first.toInt() + last.toInt()) + step)

    // A negative step prints as downTo with its magnitude, e.g. first 10, last 4, step -3 prints
    // "10 downTo 4 step 3".
    override fun toString(): String = if (step > 0) "$first..$last step $step" else "$first downTo $last step ${-step}"

    companion object IntProgressionCompanion {
        /**
         * Creates IntProgression within the specified bounds of a closed range.
         *
         * The progression starts with the [rangeStart] value and goes toward the [rangeEnd] value, with the specified [step].
         * In order to go backwards the [step] must be negative.
         *
         * [step] must be greater than `Int.MIN_VALUE` to avoid overflow on negation.
         */
        public fun fromClosedRange(rangeStart: UInt, rangeEnd: UInt, step: Int): IntProgression = IntProgression(rangeStart, rangeEnd, step)
    }
}
