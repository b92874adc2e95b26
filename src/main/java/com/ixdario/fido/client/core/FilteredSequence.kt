/*
 * Lazily passes on only the items of the wrapped sequence whose predicate result equals sendWhen,
 * so false keeps the non-matching ones; each iterator reads ahead by at most one item.
 */
package com.ixdario.fido.client.core

class FilteredSequence<T>(private val sequence: Sequence<T>, private val sendWhen: Boolean = true, private val predicate: (T) -> Boolean): Sequence<T> {
    override fun iterator(): Iterator<T> {
        class FilteringIterator(): Iterator<T> {
            val iterator = sequence.iterator()
            var nextItem: T? = null
            /**
             * -1 means nothing has been looked up yet, 1 means nextItem holds a match, and 0 means
             * the source is exhausted.
             */
            var state = -1

            fun advance() {
                while(iterator.hasNext()) {
                    val item = iterator.next()
                    if (predicate.invoke(item) == sendWhen) {
                        state = 1
                        nextItem = item
                        return
                    }
                }

                state = 0
            }

            override fun hasNext(): Boolean {
                if (state == -1) {
                    advance()
                }

                return state == 1
            }

            override fun next(): T {
                if (state == -1) {
                    advance()
                }
                if (state == 0) throw NoSuchElementException()
                val result = nextItem as T
                nextItem = null
                // Resetting to -1 makes the following call pull the next match.
                state = -1
                return result
            }

        }

        return FilteringIterator()
    }
}
