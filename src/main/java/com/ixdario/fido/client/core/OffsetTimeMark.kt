/*
 * TimeMark that shifts another mark by a fixed offset. For example, 5s elapsed with a 2s offset
 * reads as 3s, and plus returns a new wrapper with the two offsets added together.
 */
package com.ixdario.fido.client.core

import kotlin.time.Duration
import kotlin.time.TimeMark

internal class OffsetTimeMark(
    val mark: TimeMark,
    val offset: Duration
) : TimeMark {
    override fun elapsedNow(): Duration = mark.elapsedNow() - offset

    override fun plus(duration: Duration): TimeMark = OffsetTimeMark(mark, offset + duration)
}
