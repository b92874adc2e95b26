package com.ixdario.fido.client.core

/**
 * Each element from sourceIterator maps to its key through keyOf.
 */
@SinceKotlin("1.1")
internal interface KeyedIterable<T, K> {
    /** Returns the key for the specified [element]. */
    fun keyOf(element: T): K

    /** Returns the iterator that is used to traverse source elements. */
    fun sourceIterator(): Iterator<T>
}
