/*
 * Bridge module that exposes exactly one function, a new BridgeFunctionImpl.
 */
package com.ixdario.fido.client.core

public class HandlerProvider: BaseBridgeModule() {
    override fun getFunctions(): List<ResultTask<*>> {
        return listOf(BridgeFunctionImpl())
    }
}
