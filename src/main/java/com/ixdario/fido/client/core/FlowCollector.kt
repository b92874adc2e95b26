/*
 * Consumer side of a flow, which receives values one at a time through the suspending emit.
 */
package com.ixdario.fido.client.core

public interface FlowCollector<in T> {

    public suspend fun emit(value: T)
}
