package com.ixdario.fido.client.core

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * The queue starts with a single node of capacity 8, built with the given singleConsumer flag.
 */
open class LockFreeQueue<E> internal constructor(singleConsumer: Boolean) {
    @Volatile
    private var _cur: Any = LockFreeQueueNode<E>(8, singleConsumer)

    /**
     * Adds last item to this queue. Returns `false` if this queue is closed.
     *
     * **This function is lock-free**.
     */
    fun addLast(element: E): Boolean {
        while (true) {
            val cur = _cur as LockFreeQueueNode<E>
            // A node result of 0 means added and 2 means closed. A result of 1 means this node
            // cannot take the element, so _cur moves to the next node and the add is retried. A
            // failed CAS means another thread has already moved _cur.
            when (cur.addLast(element)) {
                0 -> return true
                2 -> return false
                1 -> // move to the next node and retry
                    CUR_UPDATER.compareAndSet(this, cur, cur.next())
            }
        }
    }

    /**
     * Closes this queue for subsequent [addLast] calls.
     */
    fun close() {
        while (true) {
            val cur = _cur as LockFreeQueueNode<E>
            if (cur.close()) return // closed this node
            CUR_UPDATER.compareAndSet(this, cur, cur.next()) // move to next
        }
    }

    /**
     * Removes and returns the first item from this queue or returns `null` if the queue is empty.
     *
     * **This function is lock-free**.
     */
    fun removeFirstOrNull(): E? {
        while (true) {
            val cur = _cur as LockFreeQueueNode<E>
            val result = cur.removeFirstOrNull()
            // REMOVE_FROZEN means this node yields nothing more, so _cur advances and the remove
            // is retried.
            if (result !== LockFreeQueueNode.REMOVE_FROZEN) return result as E
            CUR_UPDATER.compareAndSet(this, cur, cur.next()) // move to next
        }
    }

    /**
     * size, isClosed and isEmpty read only the current node.
     */
    val size: Int get() = (_cur as LockFreeQueueNode<E>).getSize()

    val isClosed: Boolean get() = (_cur as LockFreeQueueNode<E>).isClosed()
    val isEmpty: Boolean get() = (_cur as LockFreeQueueNode<E>).isEmpty()
    /**
     * Maps the elements in this queue.
     *
     * This function is **not** atomic.
     */
    fun <R> map(transform: (E) -> R): List<R> =
        (_cur as LockFreeQueueNode<E>).map(transform)

    private companion object {
        // The updater binds to the field named "_cur", which must keep that name and stay
        // volatile.
        private val CUR_UPDATER: AtomicReferenceFieldUpdater<LockFreeQueue<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue::class.java, Any::class.java, "_cur")
    }
}
