package com.ixdario.fido.client.core

/**
 * A wrapper over an existing [MutableMap] instance that returns the result of the [default] function
 * if no entry with the given key is found in the map.
 *
 * @param K the type of keys in this map.
 * @param V the type of values in this map.
 * @property map the wrapped delegate map.
 * @property default the function used to provide default values for the map.
 */
internal class MapWithDefault<K, V>(
    override val map: MutableMap<K, V>,
    private val default: ElementAction<K, V>
) : MutableMapWithDefault<K, V>, MutableMap<K, V> by map {

    /**
     * Returns the value for the given key. If the key is not found in the map, returns the result of [default] function.
     */
    override fun getOrImplicitDefault(key: K): V {
        val value = map.get(key)
        // A null value alone is ambiguous because a key may be stored with null, so containsKey
        // decides whether the default applies.
        return if (value == null && !map.containsKey(key)) {
            default(key)
        } else {
            // Unchecked cast; the result is null when the key is stored with a null value.
            value as V
        }
    }

    /**
     * Equality, hash and text all delegate to the wrapped map, so the wrapper equals its delegate.
     */
    override fun equals(other: Any?): Boolean {
        return map.equals(other)
    }

    override fun hashCode(): Int {
        return map.hashCode()
    }

    override fun toString(): String {
        return map.toString()
    }
}
