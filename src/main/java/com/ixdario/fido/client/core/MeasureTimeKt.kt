/*
 * Inline timing helpers that each take a time mark, run the block once and return the elapsed
 * time. The TimedValue forms pair that time with the block's result. The plain forms mark on the
 * monotonic source, and the receiver forms mark on the given TimeSource.
 */
package com.ixdario.fido.client.core

@SinceKotlin("1.3")
@InlineOnly
public inline fun measureTime(block: () -> UnitValue): Duration {
    val mark = TimeSource.Monotonic.markNow()
    // If the block throws, the exception propagates and no duration is returned.
    block()
    return mark.elapsedNow()
}

@SinceKotlin("1.7")
@InlineOnly
public inline fun TimeSource.Monotonic.measureTimeOnMonotonic(block: () -> UnitValue): Duration {
    val mark = markNow()
    block()
    return mark.elapsedNow()
}

@SinceKotlin("1.3")
@InlineOnly
public inline fun TimeSource.measureTimeWithSource(block: () -> UnitValue): Duration {
    val mark = markNow()
    block()
    return mark.elapsedNow()
}

@SinceKotlin("1.3")
@InlineOnly
public inline fun <T> measureTimedValue(block: () -> T): TimedValue<T> {
    val mark = TimeSource.Monotonic.markNow()
    val result = block()
    return TimedValue(result, mark.elapsedNow())
}

@SinceKotlin("1.7")
@InlineOnly
public inline fun <T> TimeSource.Monotonic.measureTimedValueOnMonotonic(block: () -> T): TimedValue<T> {
    val mark = markNow()
    val result = block()
    return TimedValue(result, mark.elapsedNow())
}

@SinceKotlin("1.3")
@InlineOnly
public inline fun <T> TimeSource.measureTimedValueWithSource(block: () -> T): TimedValue<T> {
    val mark = markNow()
    val result = block()
    return TimedValue(result, mark.elapsedNow())
}
