/*
 * Lazily pairs each element of the wrapped sequence with its zero-based position. The counter
 * lives in each iterator, so every new iteration starts again at zero.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ixdario.fido.client.core

internal class IndexedSequence<T>(private val sequence: Sequence<T>) : Sequence<IndexedValue<T>> {
    override fun iterator(): Iterator<IndexedValue<T>> = object : Iterator<IndexedValue<T>> {
        var index = 0
        val iterator = sequence.iterator()

        override fun next(): IndexedValue<T> {
            val current = index++
            // the index wrapped around past Int.MAX_VALUE
            if (current < 0) throwIndexOverflow()
            return IndexedValue(current, iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }
}
