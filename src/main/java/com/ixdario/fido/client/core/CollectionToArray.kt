/*
 * Copies a collection into an array following Java's Collection.toArray contract, in both the
 * untyped and the caller-array forms. Each entry point passes toArrayImpl three lambdas: one for
 * the empty case, one to allocate, and one to trim when fewer elements arrive than size reported.
 * The iterator decides the final count, so a collection that changes during the copy yields
 * exactly the elements seen.
 */
@file:JvmName("CollectionToArray")

package com.ixdario.fido.client.core

@JvmField
val EMPTY_ARRAY: Array<Any?> = emptyArray()

const val MAX_ARRAY_SIZE = Int.MAX_VALUE - 2

@JvmName("toArray")
fun copyToArray(collection: Collection<*>): Array<Any?> =
    collection.toArrayImpl(
        empty = { EMPTY_ARRAY },
        alloc = { size -> arrayOfNulls<Any?>(size) },
        trim = { result, size -> result.copyOf(size) }
    )

@JvmName("toArray")
fun copyToArray(collection: Collection<*>, a: Array<Any?>?): Array<Any?> {
    // A null array is rejected up front with NullPointerException, as the Java contract requires.
    if (a == null) throw NullPointerException()
    return collection.toArrayImpl(
        empty = {
            if (a.isNotEmpty()) a[0] = null
            a
        },
        alloc = { size ->
            @Suppress("UNCHECKED_CAST")
            if (size <= a.size) a else java.lang.reflect.Array.newInstance(a.javaClass.componentType, size) as Array<Any?>
        },
        trim = { result, size ->
            if (result === a) {
                // Reusing the caller's array: mark the end of the copied elements
                a[size] = null
                a
            } else {
                result.copyOf(size)
            }
        }
    )
}

inline fun Collection<*>.toArrayImpl(empty: () -> Array<Any?>, alloc: (size: Int) -> Array<Any?>, trim: (array: Array<Any?>, size: Int) -> Array<Any?>): Array<Any?> {
    val size = size
    // A size of 0 returns without creating an iterator. The next check covers a size above 0 with
    // no elements.
    if (size == 0) return empty()
    val it = iterator()
    if (!it.hasNext()) return empty()
    var result = alloc(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result
            // Growth is about 1.5 times: i = 10 gives (31) ushr 1 = 15. If i*3+1 overflows, ushr
            // keeps the result non-negative but not above i, so the size falls back to
            // MAX_ARRAY_SIZE, or to OutOfMemoryError if already there.
            val newSize = (i * 3 + 1).ushr(1)
            result = result.copyOf(if (newSize > i) newSize else if (i < MAX_ARRAY_SIZE) MAX_ARRAY_SIZE else throw OutOfMemoryError())
        } else {
            if (!it.hasNext()) {
                return trim(result, i)
            }
        }
    }
}
