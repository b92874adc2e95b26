package com.ixdario.fido.client.core

import kotlin.reflect.KProperty

/**
 * Represents a property delegate.
 *
 * @param T the type of property owner.
 * @param V the property type.
 */
public interface PropertyDelegate<in T, out V> {
    /**
     * Returns the value of the property.
     *
     * @param thisRef the owner of the property.
     * @param property the meta-data for the property.
     * @return the property value.
     */
    public operator fun getValue(thisRef: T, property: KProperty<*>): V
}
