package com.ixdario.fido.client.core

/**
 * Returns a read-only set containing all elements of the original set except the given [element].
 */
public inline operator fun <T> Set<T>.minus(element: T): Set<T> =
    minusElementLinear(element)

/**
 * Returns a read-only set containing all elements of the original set except the first occurrence of the given [element].
 */
public fun <T> Set<T>.minusElementLinear(element: T): Set<T> {
    // A set holds at most one equal element, so removing the first match removes every match.
    val result = LinkedHashSet<T>(mapCapacity(size))
    var removed = false
    return this.filterTo(result) { if (!removed && it == element) { removed = true; false } else true }
}

/**
 * Returns a read-only set containing all elements of the original set plus the given [elements].
 */
public operator fun <T> Set<T>.plus(elements: Array<out T>): Set<T> {
    // LinkedHashSet keeps this set's order and appends the new elements after it. Duplicates keep
    // their first position.
    val result = LinkedHashSet<T>(mapCapacity(this.size + elements.size))
    result.addAll(this)
    result.addAll(elements)
    return result
}

/**
 * Returns a read-only set containing all elements of the original set plus the given [elements].
 */
public operator fun <T> Set<T>.plus(elements: TypedIterable<T>): Set<T> {
    // The size of elements is unknown, so the capacity guesses double this set's size.
    val result = LinkedHashSet<T>(mapCapacity(this.size * 2))
    result.addAll(this)
    result.addAll(elements)
    return result
}

/**
 * Returns a read-only set containing all elements of the original set plus the given [elements].
 */
public operator fun <T> Set<T>.plus(elements: Iterable<T>): Set<T> {
    // If elements reports a size, the capacity is the exact sum; for example, 3 and 4 gives room
    // for 7. Otherwise it doubles this set's size.
    val size = elements.collectionSizeOrNull()?.let { this.size + it } ?: this.size * 2
    val result = LinkedHashSet<T>(mapCapacity(size))
    result.addAll(this)
    result.addAll(elements)
    return result
}

/**
 * Returns a read-only set containing all elements of the original set except the elements contained in the given [elements] collection.
 */
public operator fun <T> Set<T>.minus(elements: Iterable<T>): Set<T> {
    // A lone Iterable is copied into a list so it can be checked for emptiness and then read
    // again.
    val other = if (elements is Collection) elements else elements.toList()
    if (other.isEmpty())
        // With nothing to remove, the result is still a new set, not this one.
        return this.toSet()
    if (other is Set)
        // A Set answers `in` directly, so each element of this set is tested against it.
        return this.filterNotTo(LinkedHashSet()) { it in other }
    val result = LinkedHashSet(this)
    result.removeAll(other)
    return result
}

/**
 * Returns a read-only set containing all elements of the original set except the elements contained in the given [elements] array.
 */
public operator fun <T> Set<T>.minus(elements: Array<out T>): Set<T> {
    val result = LinkedHashSet<T>(this)
    result.removeAll(elements)
    return result
}

/**
 * Returns a read-only set containing all elements of the original set except the elements contained in the given [elements].
 */
public operator fun <T> Set<T>.minus(elements: TypedIterable<T>): Set<T> {
    val result = LinkedHashSet<T>(this)
    result.removeAll(elements)
    return result
}

/**
 * Returns a read-only set containing all elements of the original set and then the given [element].
 */
public operator fun <T> Set<T>.plus(element: T): Set<T> {
    // If element is already present, it keeps its original position and the size stays the same.
    val result = LinkedHashSet<T>(mapCapacity(size + 1))
    result.addAll(this)
    result.add(element)
    return result
}

/**
 * Returns a read-only set containing all elements of the original set and then the given [element].
 */
public inline fun <T> Set<T>.plusElement(element: T): Set<T> = plus(element)
