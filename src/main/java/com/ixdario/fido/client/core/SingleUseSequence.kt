/*
 * Wraps a sequence so that it can be iterated only once.
 */
package com.ixdario.fido.client.core

import java.util.concurrent.atomic.AtomicReference

class SingleUseSequence<T>(sequence: TypedIterable<T>) : TypedIterable<T> {

    private val sequenceRef = AtomicReference(sequence)

    override fun iterator(): Iterator<T> {
        // getAndSet clears the reference atomically, so only the first caller, even among
        // concurrent ones, gets the sequence.
        val sequence = sequenceRef.getAndSet(null) ?: throw IllegalStateException("This sequence can be consumed only once.")
        return sequence.iterator()
    }
}
