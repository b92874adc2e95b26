/*
 * Supplies the bridge module's function list, which holds one YstFunction.
 */
package com.ixdario.fido.client.core

/**
 * 业务依赖进行配置
 */
class DefaultModules : BaseBridgeModule() {
    override fun getFunctions(): List<ResultTask<*>> {
        return mutableListOf(YstFunction())
    }
}
