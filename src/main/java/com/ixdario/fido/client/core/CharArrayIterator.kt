/*
 * Iterates a char array from start to end as a CharIterator.
 */
package com.ixdario.fido.client.core

internal class CharArrayIterator(private val array: CharArray) : CharIterator() {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun nextChar(): Char {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment so index stays at size and later calls keep throwing.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
