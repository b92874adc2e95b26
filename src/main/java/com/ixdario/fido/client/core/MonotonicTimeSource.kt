/*
 * Gives time marks as nanosecond readings counted from when this object was initialized. markNow
 * and elapsedSince read the current offset through currentNanos, while addToMark and difference
 * only combine readings already stored in marks, handing the arithmetic to LongSaturatedMath.
 */
package com.ixdario.fido.client.core

/**
 * A time source that reads [System.nanoTime] relative to the moment this object was initialized.
 */
@SinceKotlin("1.3")
@ExperimentalTime
object MonotonicTimeSource : TimeSource.WithComparableMarks {
    /**
     * Read once at initialization, and every later reading is System.nanoTime minus this value, so
     * readings start near zero.
     */
    private val startNanos: Long = System.nanoTime()
    override fun markNow(): TimeSource.Monotonic.ValueTimeMark = TimeSource.Monotonic.ValueTimeMark(currentNanos())

    fun addToMark(timeMark: TimeSource.Monotonic.ValueTimeMark, duration: Duration): TimeSource.Monotonic.ValueTimeMark =
        TimeSource.Monotonic.ValueTimeMark(LongSaturatedMath.saturatingAdd(timeMark.reading, duration))

    fun difference(one: TimeSource.Monotonic.ValueTimeMark, another: TimeSource.Monotonic.ValueTimeMark): Duration =
        LongSaturatedMath.saturatingOriginsDiff(one.reading, another.reading)

    fun elapsedSince(timeMark: TimeSource.Monotonic.ValueTimeMark): Duration =
        LongSaturatedMath.saturatingDiff(currentNanos(), timeMark.reading)

    fun currentNanos(): Long {
        return System.nanoTime() - startNanos
    }

    override fun toString(): String = "TimeSource(System.nanoTime())"
}
