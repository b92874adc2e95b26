/*
 * Unsigned 16-bit array kept as an inline value class over a ShortArray. Each read reinterprets
 * the stored bits as UShort and each write stores them back as Short, so 65535 is kept as -1 and
 * read back as 65535. It implements Collection, and its membership tests compare the converted
 * short values.
 */
package com.ixdario.fido.client.core

@SinceKotlin("1.3")
@kotlin.b
@JvmInline
value class UShortArray
@PublishedApi
internal constructor(@PublishedApi internal val storage: ShortArray) : Collection<UShort> {

    /** Creates an array of the given [size] with all elements zero. */
    constructor(size: Int) : this(ShortArray(size))

    operator fun get(index: Int): UShort = storage[index].toUShort()

    operator fun set(index: Int, value: UShort) {
        storage[index] = value.toShort()
    }

    override val size: Int get() = storage.size

    override operator fun iterator(): Iterator<UShort> = ElementIterator(storage)

    private class ElementIterator(private val array: ShortArray) : Iterator<UShort> {
        private var index = 0
        override fun hasNext() = index < array.size
        // Once past the end, next throws NoSuchElementException carrying the current index.
        override fun next(): UShort =
            if (index < array.size) array[index++].toUShort() else throw NoSuchElementException(index.toString())
    }

    override fun contains(element: UShort): Boolean = storage.contains(element.toShort())

    override fun containsAll(elements: Collection<UShort>): Boolean =
        (elements as Collection<*>).all { it is UShort && storage.contains(it.toShort()) }

    override fun isEmpty(): Boolean = storage.size == 0
}
