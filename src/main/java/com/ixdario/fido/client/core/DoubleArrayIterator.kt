/*
 * Iterates a double array in order without boxing.
 */
package com.ixdario.fido.client.core

public class DoubleArrayIterator(private val array: DoubleArray): DoubleIterator() {
    private var index = 0
    public override fun hasNext(): Boolean = index < array.size
    public override fun nextDouble(): Double {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // index++ ran before the failed read, so this puts index back at the array size.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
