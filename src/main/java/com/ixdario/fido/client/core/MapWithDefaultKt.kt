package com.ixdario.fido.client.core

/**
 * Returns the value for [key]. A [MapWrapper] answers the lookup itself; any other map
 * throws [NoSuchElementException] when it has no mapping for [key].
 */
@PublishedApi
@kotlin.jvm.JvmName("getOrImplicitDefaultNullable")
internal fun <K, V> Map<K, V>.getOrImplicitDefaultNullable(key: K): V {
    // A wrapper supplies its own default for a missing key instead of throwing.
    if (this is MapWrapper) return getValueOrDefault(key)
    val value = this[key]
    // A null value alone does not mean absent: a key mapped to null returns null, and only a
    // missing key throws.
    if (value == null && !containsKey(key)) {
        throw NoSuchElementException("Key $key is missing in the map.")
    }
    // The cast is needed because V may be nullable; a present null passes through as null.
    @Suppress("UNCHECKED_CAST")
    return value as V
}

/**
 * Returns a map backed by this one that uses [defaultValue] as its implicit default value.
 *
 * When this map is already a [MapWrapper], the map it wraps is used instead, so the old default is replaced.
 */
public fun <K, V> Map<K, V>.withDefault(defaultValue: (key: K) -> V): Map<K, V> =
        if (this is MapWrapper) map.withDefault(defaultValue) else ImmutableMapWithDefault(this, defaultValue)

/**
 * Returns a mutable map backed by this one that uses [defaultValue] as its implicit default value.
 *
 * When this map is already a [MutableMapWrapper], the map it wraps is used instead, so the old default is replaced.
 */
@kotlin.jvm.JvmName("withDefaultMutable")
public fun <K, V> MutableMap<K, V>.withDefault(defaultValue: (key: K) -> V): MutableMap<K, V> =
        if (this is MutableMapWrapper) map.withDefault(defaultValue) else MapWithDefault(this, defaultValue)
