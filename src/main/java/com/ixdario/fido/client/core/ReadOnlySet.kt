/*
 * Base for read-only sets with value-based equals and hashCode. The base iterator throws, so every
 * subclass must override it, because the inherited contains and containsAll and hashCode all
 * iterate.
 */
package com.ixdario.fido.client.core

@SinceKotlin("1.1")
abstract class ReadOnlySet<E>() : AbstractCollection<E>(), Set<E> {
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return when (other) {
            is Set<*> -> setEquals(this, other)
            else -> false
        }
    }

    override fun hashCode(): Int = setHashCode(this)

    override fun iterator(): Iterator<E> = throw UnsupportedOperationException("Operation is not supported for read-only collection")

    companion object {
        fun setEquals(c: Set<*>, other: Set<*>): Boolean {
            // For two sets, equal size plus one-way containment is enough because neither holds
            // duplicates; {1,2} and {2,3} both have size 2 but fail on 3.
            if (c.size != other.size) return false
            return c.containsAll(other)
        }

        // Sum of element hash codes, null elements count as 0
        fun setHashCode(c: Collection<*>): Int {
            var hashCode = 0
            for (element in c) {
                hashCode += element?.hashCode() ?: 0
            }
            return hashCode
        }
    }
}
