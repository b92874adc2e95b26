/*
 * Keeps a doubly linked node whose next link holds null (no successor yet), another node, or the
 * shared closed sentinel. The prev link only ever holds a node or null. Subclasses decide when a
 * node counts as removed. The walkers skip removed nodes, and correctPrev splices the nearest
 * alive neighbours together. tryAddNext and tryClose both compare-and-set next from null, so at
 * most one of them succeeds on a node.
 */
package com.ixdario.fido.client.core

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal abstract class LinkedListNode<N : LinkedListNode<N>>(prev: N?) {
    companion object {
        private val NEXT_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(LinkedListNode::class.java, Any::class.java, "_next")
        private val PREV_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(LinkedListNode::class.java, Any::class.java, "_prev")
    }

    @Volatile
    private var _next: Any? = null          // next node, null or the closed sentinel

    @Volatile
    private var _prev: Any? = prev          // Node | null

    val rawNextValue: Any? get() = _next

    /**
     * Steps backwards through removed nodes and returns the first alive one, or null when the
     * chain runs out.
     */
    val prevAlive: N? get() {
        var prev = rawPrev
        while (prev?.isRemoved() == true) prev = prev.rawPrev
        return prev
    }

    val nextOrNullIfClosed: N? get() = rawNextValue.let { next -> if (next === Sentinels.closed()) null else next as N? }

    val rawPrev: N?
        get() = _prev as N?

    val nextAlive: N get() {
        // Every node visited must have a non-closed successor, because the !! throws on null or
        // closed, and the walk ends at the first node that is not removed.
        var next: N
        var queued = this
        do {
            next = queued.nextOrNullIfClosed!!
            queued = next
        } while (queued.isRemoved())
        return next
    }

    /**
     * onClosedAction must not return, so the cast runs only for a node or null, where null means
     * no successor has been linked yet.
     */
    inline fun nextOrClose(onClosedAction: () -> Nothing): N? {
        val next = rawNextValue
        if (next === Sentinels.closed())
            onClosedAction()
        return next as N?
    }

    // Unlinks this node by joining its nearest alive neighbours, retrying while they get removed.
    fun correctPrev() {
        var prev: N?
        var next: N
        do {
            prev = prevAlive
            next = nextAlive
            next._prev = prev
            if (prev != null) prev._next = next
        } while (next.isRemoved() || prev != null && prev.isRemoved())
    }

    /**
     * lazySet gives an ordered write that other threads may see later than a volatile set.
     */
    fun clearPrev() {
        PREV_UPDATER.lazySet(this, null)
    }

    val isNextClosed: Boolean
        get() = rawNextValue === Sentinels.closed()

    /**
     * Fails once a successor is linked, so a closed node never gains a next.
     */
    fun tryClose(): Boolean =
        NEXT_UPDATER.compareAndSet(this, null, Sentinels.closed())

    abstract fun isRemoved(): Boolean
    fun tryAddNext(value: N): Boolean =
        NEXT_UPDATER.compareAndSet(this, null, value)
}
