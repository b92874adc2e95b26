package com.ixdario.fido.client.core

/**
 * Represents a mutable property. It has [getter] and [setter] objects that allow
 * you to retrieve and set the value of the property.
 *
 * @param T the type of receiver through which the property is to be accessed.
 * @param V the property value type.
 */
public interface MutableProperty2<T, V> : PropertyReference<T, V>, MutableProperty<V> {
    /**
     * Represents a setter for this mutable property.
     */
    public override val setter: Setter<T, V>

    /**
     * Sets the value of this property.
     */
    public operator fun set(receiver: T, value: V)

    /**
     * Represents a setter for this mutable property.
     */
    public interface Setter<T, V> : MutableProperty.Setter<V>, (T, V) -> UnitValue
}
