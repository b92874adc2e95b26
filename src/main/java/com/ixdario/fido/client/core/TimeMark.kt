package com.ixdario.fido.client.core

/**
 * A moment in time that reports the duration elapsed since it and can be shifted by a duration.
 */
@SinceKotlin("1.3")
@ExperimentalApi
interface TimeMark {
    /**
     * Returns a duration of time elapsed since this time mark to the moment of invocation.
     */
    fun getValue(): Long
    /**
     * Checks if this time mark now has passed.
     */
    fun hasPassedNow(): Boolean = DurationUtils.isPositive(getValue())
    /**
     * Checks if this time mark is not reached yet now.
     */
    fun hasNotPassedNow(): Boolean = !DurationUtils.isPositive(getValue())
    /**
     * Returns a time mark representing this time mark shifted by the [duration] specified.
     *
     * @param duration The duration added to this time mark.
     */
    operator fun plus(duration: Long): TimeMark = OffsetTimeMark(this, duration)
    /**
     * Returns the result of [plus] with the normalized [duration].
     *
     * @param duration The duration to normalize and add to this time mark.
     */
    fun offsetBy(duration: Long): TimeMark = plus(DurationUtils.normalize(duration))
}
