package com.ixdario.fido.client.core

import kotlin.time.DurationUnit

/**
 * A source for time measurement.
 */
@Deprecated("Using AbstractDoubleTimeSource is no longer recommended, use AbstractLongTimeSource instead.")
@SinceKotlin("1.3")
abstract class DoubleTimeSource(val unit: DurationUnit) : WithComparableMarks {

    /**
     * Returns a reading of this source in units specified by [unit].
     *
     * The difference between two values returned from this method is an estimate of the time that passed between
     * the two corresponding readings of this source.
     *
     * The return value is expected to be non-decreasing with time, though
     * calls from different threads to this method may see the return values in different order.
     */
    abstract fun currentReading(): Double

    /**
     * plus() only grows the offset, and the raw reading stays as it was taken.
     */
    class DoubleTimeMark(
        private val reading: Double,
        private val timeSource: DoubleTimeSource,
        private val offset: Duration
    ) :
        TimeMark {
        /**
         * For example, a mark moved 5 s ahead reports 5 s less than the readings alone would give.
         */
        override fun elapsedNow(): Duration = (timeSource.currentReading() - reading).toDuration(timeSource.unit) - offset

        override fun plus(duration: Duration): TimeMark = DoubleTimeMark(reading, timeSource, offset + duration)

        override fun minus(other: TimeMark): Duration {
            require(other is DoubleTimeMark && this.timeSource == other.timeSource) {
                "Subtracting or comparing time marks from different time sources is not possible: $this and $other"
            }

            // marks sharing the same infinite offset are treated as equal
            if (offset == other.offset && offset.isInfinite()) return Duration.ZERO

            val offsetDiff = offset - other.offset
            val readingDiff = (reading - other.reading).toDuration(timeSource.unit)

            // An exact cancellation returns ZERO directly, which also covers opposite infinite
            // parts that Duration addition rejects.
            return if (readingDiff == -offsetDiff) Duration.ZERO else readingDiff + offsetDiff
        }

        /**
         * Marks with different fields can be equal: in a seconds source, reading 10 with offset 0
         * equals reading 5 with offset 5 s.
         */
        override fun equals(other: Any?): Boolean = other is DoubleTimeMark && this.timeSource == other.timeSource && this - other == Duration.ZERO
        /**
         * Hashes reading plus offset, which matches what equals compares.
         */
        override fun hashCode(): Int = (reading.toDuration(this.timeSource.unit) + offset).hashCode()
        override fun toString(): String = "DoubleTimeMark($reading${this.timeSource.unit.shortName} + $offset, ${this.timeSource})"
    }

    /**
     * The time mark of this source that can be used to differentiate between human actions or other events occurred
     * before and after the [markNow] method was invoked, by measuring the difference between two marks in a reliable way.
     */
    override fun markNow(): TimeMark = DoubleTimeMark(currentReading(), this, Duration.ZERO)
}
