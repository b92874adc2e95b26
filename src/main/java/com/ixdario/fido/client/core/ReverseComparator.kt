package com.ixdario.fido.client.core

import java.util.Comparator

/**
 * A comparator that orders [Comparable] values in descending (reverse natural) order.
 */
internal object ReverseComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    /**
     * Reversing a reverse order gives natural order, so the natural comparator is returned.
     */
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
