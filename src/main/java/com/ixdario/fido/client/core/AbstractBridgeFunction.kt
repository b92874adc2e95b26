package com.ixdario.fido.client.core

/**
 * 桥接函数基类: 子类各以其一种名称给出函数名与处理方法, 其余名称依次转交.
 */
abstract class AbstractBridgeFunction<T> : BridgeFunction<T> {

    override fun getId(): String = getFunctionName()

    open fun getFunctionName(): String = getName()

    open fun getName(): String = getApiName()

    open fun getApiName(): String = getActionName()

    open fun getActionName(): String = getModuleName()

    open fun getModuleName(): String = bridgeName

    open val bridgeName: String
        get() = ""

    override fun execute(source: BridgeSource, data: T & Any, callback: BridgeCallback) {
        handle(source, data, callback)
    }

    open fun handle(source: BridgeSource, data: T, callback: BridgeCallback) {
        handleAction(source, data, callback)
    }

    open fun handleAction(source: BridgeSource, data: T, callback: BridgeCallback) {
        BridgeFunctionDefaults.dispatch(this, source, data as Any, callback)
    }

    override fun createResult(source: BridgeSource, data: T & Any): BridgeResult? = execute(source, data)

    open fun execute(source: BridgeSource, data: T): BridgeResult? = null
}
