/*
 * A closed range over any Comparable type; a range whose start is greater than its end is empty
 * and contains no value.
 */
package com.ixdario.fido.client.core

public interface ComparableRange<T : Comparable<T>> {
    public operator fun contains(value: T): Boolean =
        value >= start && value <= endInclusive

    public fun isEmpty(): Boolean = start > endInclusive

    public val start: T
    public val endInclusive: T
}
