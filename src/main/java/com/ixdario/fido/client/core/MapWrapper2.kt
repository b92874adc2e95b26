/*
 * Read-only map that is also a MapWrapper, narrowing map to Map.
 */
package com.ixdario.fido.client.core

public interface MapWrapper2<K, V> : Map<K, V>, MapWrapper<K, V> {
    override val map: Map<K, V>
}
