/*
 * Static helper that adapts a java.util.Enumeration to a Kotlin Iterator.
 */
package com.ixdario.fido.client.core

import java.util.Enumeration

public open class EnumerationIterators : CollectionUtils() {
    public companion object {
        /**
         * Returns an iterator wrapping [enumeration].
         */
        @JvmStatic
        public fun <T> asIterator(enumeration: Enumeration<T>): Iterator<T> {
            // Nothing is copied: both methods forward to the same enumeration, so they share its
            // position.
            return object : Iterator<T> {
                override fun hasNext(): Boolean = enumeration.hasMoreElements()
                override fun next(): T = enumeration.nextElement()
            }
        }
    }
}
