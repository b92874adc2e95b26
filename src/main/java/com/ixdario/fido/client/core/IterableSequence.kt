/*
 * Each iteration calls the factory for a fresh iterator, which is wrapped to yield IndexedValue
 * items.
 */
package com.ixdario.fido.client.core

class IterableSequence<T>(val iteratorFactory: Function0<Iterator<T>>) : Iterable<IndexedValue<T>> {

    override fun iterator(): Iterator<IndexedValue<T>> {
        return IndexingIterator(iteratorFactory())
    }
}
