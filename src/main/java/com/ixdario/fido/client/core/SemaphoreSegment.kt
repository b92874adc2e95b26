/*
 * Holds one segment's cells in an atomic array sized by the same value reported as segmentSize,
 * and gives plain, compare-and-set and get-and-set access to them by index.
 */
package com.ixdario.fido.client.core

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlinx.coroutines.sync.SemaphoreKt

internal class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) : SegmentBase<SemaphoreSegment>(id, prev, pointers) {
    private val cells = AtomicReferenceArray<Any?>(SemaphoreKt.h())

    override val segmentSize: Int
        get() = SemaphoreKt.h()

    fun getCell(index: Int) = cells[index]
    fun setCell(index: Int, value: Any?) {
        cells[index] = value
    }
    fun compareAndSetCell(index: Int, expected: Any?, value: Any?) = cells.compareAndSet(index, expected, value)

    fun getAndSetCell(index: Int, value: Any?) = cells.getAndSet(index, value)

    /**
     * Stores SemaphoreKt.e() in the cell first, then reports the freed slot through onSlotCleaned.
     */
    fun clearCell(index: Int) {
        cells[index] = SemaphoreKt.e()
        onSlotCleaned()
    }

    override fun toString() = "SemaphoreSegment[id=" + segmentId() + ", hashCode=" + hashCode() + "]"
}
