/*
 * Abstract contract to claim a flow and to free it, returning continuations.
 */
package com.ixdario.fido.client.core

abstract class FlowHandler<F> {

    abstract fun tryAllocate(flow: F): Boolean

    abstract fun free(flow: F): Array<Continuation<Unit>?>
}
