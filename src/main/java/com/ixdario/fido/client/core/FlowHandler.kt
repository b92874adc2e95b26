package com.ixdario.fido.client.core

abstract class FlowHandler<F> {

    abstract fun tryAttach(flow: F): Boolean

    /**
     * Returns an array whose entries may be null.
     */
    abstract fun detach(flow: F): Array<Continuation<Unit>?>
}
