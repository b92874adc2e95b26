/*
 * Pool of per-subscriber slots that grows on demand and counts how many are in use. allocate and
 * free change the slot array, size and search index under the pool's lock. Outside the lock they
 * adjust the subscription count, and free also resumes the continuations that the freed slot
 * returns. Subclasses create the slots, and each slot decides through tryAllocate whether it can
 * be taken.
 */
package com.ixdario.fido.client.core

import kotlin.Result

internal abstract class SlotPool<S : FlowHandler<*>> {
    var slots: Array<S?>? = null
        private set
    var size = 0
        private set
    private var nextSlotIndex = 0
    private var subscriptionCountState: ReadWriteRef? = null

    /**
     * Created lazily, seeded with the current size, so counter updates only happen once someone
     * has read this.
     */
    val subscriptionCount: ValueStream<Int>
        get() = synchronized(this) {
            subscriptionCountState ?: ReadWriteRef(size).also { subscriptionCountState = it }
        }

    abstract fun createSlot(): S

    abstract fun createSlots(size: Int): Array<S?>

    fun allocate(): S {
        val subState: ReadWriteRef?
        val slot = synchronized(this) {
            // Pull the current slots or allocate if there are none
            var curSlots = slots
            if (curSlots == null) {
                // Starts with two cells. For example, a third allocate copies the array to four
                // cells and keeps the existing slots.
                curSlots = createSlots(2).also { slots = it }
            } else if (size >= curSlots.size) {
                // Double the slots array when every slot is taken
                curSlots = curSlots.copyOf(curSlots.size * 2).also { slots = it }
            }
            var index = nextSlotIndex
            var slot: S
            // Scans circularly from nextSlotIndex, filling empty cells with new slots, until one
            // accepts. The next search starts just past the slot taken.
            while (true) {
                slot = curSlots[index] ?: createSlot().also { curSlots[index] = it }
                index++
                if (index >= curSlots.size) index = 0
                if (slot.tryAllocate(this)) break
            }
            nextSlotIndex = index
            size++
            subState = subscriptionCountState
            slot
        }
        // The counter is updated outside the lock.
        subState?.increment(1)
        return slot
    }

    @Suppress("UNCHECKED_CAST")
    inline fun forEachSlot(action: ElementAction<in S, Unit>) {
        if (size == 0) return
        slots?.forEach { slot ->
            if (slot != null) action.invoke(slot as S)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun free(slot: S) {
        var subState: ReadWriteRef?
        val toResume = synchronized(this) {
            size--
            subState = subscriptionCountState
            // Once the pool is empty, the next search starts again at cell zero.
            if (size == 0) nextSlotIndex = 0
            slot.free(this) as Array<Continuation<Unit>?>
        }
        // Continuations are resumed only after the lock has been released.
        toResume.forEach { cont ->
            if (cont != null) {
                cont.resumeWith(Result.success(Unit))
            }
        }
        subState?.increment(-1)
    }
}
