package com.ixdario.fido.client.core

/**
 * A progression of values of type [Char].
 *
 */
public open class CharProgression
/**
 * Creates CharProgression within the specified bounds of a closed range.
 *
 * The progression is defined by the [start] as a first element, the [endInclusive] value
 * as a last element (inclusive) and the non-zero [step].
 *
 * @throws IllegalArgumentException if step is zero
 * @throws IllegalArgumentException if step is [Int.MIN_VALUE], because its absolute value
 * cannot be represented by an [Int].
 */
internal constructor(
    start: Char,
    endInclusive: Char,
    step: Int
) : Iterable<Char> {
    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        // toString negates a negative step, and -Int.MIN_VALUE overflows back to itself.
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    /**
     * The first element in the progression.
     */
    public val first: Char = start

    /**
     * The last element in the progression.
     */
    public val last: Char = ProgressionMath.lastElement(start.code, endInclusive.code, step).toChar()

    /**
     * The step of the progression.
     */
    public val step: Int = step

    /**
     * Creates new iterator to iterate sequence of Char values included in the ranged progression.
     */
    public override fun iterator(): AbstractCharIterator = CharProgressionIterator(first, last, step)

    /**
     * Checks if the progression is empty.
     *
     * Progression with a positive [step] is empty if its first element is greater than the last element.
     * Progression with a negative [step] is empty if its first element is less than the last element.
     */
    public open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    // Any two empty progressions are equal, whatever their bounds or step.
    override fun equals(other: Any?): Boolean = other is CharProgression &&
            ((isEmpty() && other.isEmpty()) ||
                    (first == other.first && last == other.last && step == other.step))

    // Every empty progression hashes to -1, which keeps hashCode consistent with equals treating
    // them as equal.
    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * (31 * first.code + last.code) + step)

    // A negative step prints as downTo with its magnitude, so step -2 shows as "step 2".
    override fun toString(): String = if (step > 0) "$first..$last step $step" else "$first downTo $last step ${-step}"

    public companion object {
        /**
         * Creates CharProgression within the specified bounds of a closed range.
         *
         * The progression is defined by the [rangeStart] as a first element, the [rangeEnd] value
         * as a last element (inclusive) and the non-zero [step].
         */
        public fun of(rangeStart: Char, rangeEnd: Char, step: Int): CharProgression = CharProgression(rangeStart, rangeEnd, step)
    }
}
