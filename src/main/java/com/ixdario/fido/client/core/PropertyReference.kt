package com.ixdario.fido.client.core

/**
 * A property that takes a receiver of type [T] and has a value of type [V].
 */
public interface PropertyReference<T, out V> : Property<V>, (T) -> V {
    /** Returns the value of the property for the given [receiver]. */
    public fun get(receiver: T): V

    /**
     * Represents a getter of this kind of property.
     */
    public interface GetterReference<T, out V> : Property.Getter<V>, (T) -> V

    /** Returns the getter of this property. */
    public val getter: GetterReference<T, V>

    /**
     * Returns the delegate of the property for the given [receiver], or null.
     */
    @SinceKotlin("1.1")
    public fun getDelegate(receiver: T): Any?
}
