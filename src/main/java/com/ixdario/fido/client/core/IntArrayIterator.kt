/*
 * Iterates an IntArray in order, throwing NoSuchElementException past the end.
 */
package com.ixdario.fido.client.core

import java.util.NoSuchElementException

internal class IntArrayIterator(private val array: IntArray) : IntIterator() {
    private var index = 0
    override fun hasNext() = index < array.size
    override fun nextInt(): Int {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // The index was already incremented before the failed read; undoing it keeps index at
            // array.size.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
