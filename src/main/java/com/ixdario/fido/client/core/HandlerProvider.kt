package com.ixdario.fido.client.core

public class HandlerProvider: BridgeFunctionGroup() {
    /**
     * Provides one bridge function, and builds a new list on every call.
     */
    override fun getHandlers(): List<BridgeFunction<*>> {
        return listOf(BridgeFunctionImpl())
    }
}
