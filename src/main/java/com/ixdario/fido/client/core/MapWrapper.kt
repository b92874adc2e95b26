/*
 * Map interface adding getValueOrDefault and an exposed map property.
 */
package com.ixdario.fido.client.core

interface MapWrapper<K, V> : Map<K, V> {
    fun getValueOrDefault(key: K): V

    val map: Map<K, V>
}
