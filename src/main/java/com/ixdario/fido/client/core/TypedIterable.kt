package com.ixdario.fido.client.core

/**
 * Classes that inherit from this interface can be represented as a sequence of elements that can
 * be iterated over.
 */
interface TypedIterable<out T> {
    /**
     * Returns an iterator over the elements of this object.
     */
    operator fun iterator(): Iterator<T>
}
