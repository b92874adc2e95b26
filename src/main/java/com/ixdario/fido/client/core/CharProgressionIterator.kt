/*
 * Iterates chars from first toward last by step, in either direction, and ends once the char equal
 * to last has been returned.
 */
package com.ixdario.fido.client.core

import java.util.NoSuchElementException

class CharProgressionIterator(first: Char, last: Char, val step: Int) : CharIterator() {
    private val last: Int = last.toInt()
    private var hasNextValue = if (step > 0) first <= last else first >= last
    /**
     * An empty range parks nextValue at last, so the first nextChar call takes the last branch and
     * throws at once.
     */
    private var nextValue = if (hasNextValue) first.toInt() else this.last

    override fun hasNext(): Boolean = hasNextValue

    override fun nextChar(): Char {
        val value = nextValue
        // Iteration ends only on an exact match with last, so last must be reachable from first in
        // whole steps; for example, 'a', 'e' with step 2 yields a, c, e.
        if (value == last) {
            if (!hasNextValue) throw NoSuchElementException()
            hasNextValue = false
        }
        else {
            nextValue += step
        }
        return value.toChar()
    }
}
