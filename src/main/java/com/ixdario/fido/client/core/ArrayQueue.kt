package com.ixdario.fido.client.core

// Circular queue whose backing array size is always a power of two
internal open class ArrayQueue<T : Any> {
    @JvmField
    var elements = arrayOfNulls<Any?>(16)

    // For non-empty queue always points to the head element, for empty queue tail == head
    @JvmField
    var head = 0

    // Always points to the slot where the new element will be placed, may store garbage for empty queue
    @JvmField
    var tail = 0

    val isEmpty: Boolean get() = head == tail

    inline fun addLast(element: T) {
        elements[tail] = element
        // The mask wraps because the size is a power of two; for example, with size 16, tail 15
        // becomes 0.
        tail = (tail + 1) and (elements.size - 1)
        // A full queue grows at once, so head == tail only ever means empty.
        if (tail == head) grow()
    }

    fun removeFirstOrNull(): T? {
        if (head == tail) return null
        val elements = elements
        val elem = elements[head]
        // The slot is cleared so the queue keeps no reference to a removed element.
        elements[head] = null
        head = (head + 1) and (elements.size - 1)
        @Suppress("UNCHECKED_CAST")
        return elem as T
    }

    fun clear() {
        head = 0
        tail = 0
        // A fresh array of the same size keeps the capacity and drops old references.
        elements = arrayOfNulls(elements.size)
    }

    // Doubles the capacity and moves the queued elements to the start of the new array
    fun grow() {
        val elements = elements
        val newElements = arrayOfNulls<Any?>(elements.size shl 1)
        // Unwraps the queue: with size 16 and head 5, slots 5..15 move to 0..10 and slots 0..4
        // move to 11..15. Tail then becomes 16.
        elements.copyInto(newElements, 0, head)
        elements.copyInto(newElements, elements.size - head, 0, head)
        this.elements = newElements
        head = 0
        tail = elements.size
    }
}
