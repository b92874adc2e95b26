package com.ixdario.fido.client.core

/**
 * 该类的职责是注册公共接口和业务公用接口
 */
class BridgeFunctionRegistry : BridgeFunctionGroup() {
    /**
     * A new list of new function instances is built on every call.
     */
    override fun functions(): List<BridgeFunction<*>> = listOf(
        ClearCacheAction(),
        GetGlobalData(),
        RemoveGlobalData(),
        GetSessionGlobalData(),
        SetGlobalData(),
        RemoveSessionGlobalData(),
        SetSessionGlobalData(),
    )
}
