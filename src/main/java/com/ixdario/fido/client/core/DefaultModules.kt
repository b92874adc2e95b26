package com.ixdario.fido.client.core

/**
 * 业务依赖进行配置
 */
class DefaultModules : BridgeFunctionGroup() {
    override fun getModules(): List<BridgeFunction<*>> {
        // YstFunction is the only bridge function this group supplies.
        return mutableListOf(YstFunction())
    }
}
