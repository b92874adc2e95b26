package com.ixdario.fido.client.core

internal interface SliceableSource<T> : TypedIterable<T> {

    /**
     * Extract [n] items from source.
     */
    fun take(n: Int) : TypedIterable<T>

    /**
     * Drop [n] first items from source.
     */
    fun drop(n: Int) : TypedIterable<T>
}
