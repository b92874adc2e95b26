package com.ixdario.fido.client.core

import org.json.JSONObject

/**
 * Bridge function base of the PKI functions: the function is named by [getProviderName] and hands
 * each {action, data} request to CertSignBridge.dispatch.
 */
abstract class CryptoProvider : AbstractBridgeFunction<JSONObject>() {

    abstract fun getProviderName(): String

    override fun getId(): String = getProviderName()

    /** Pages are EventHostContexts (BridgeSourceFragment), the host CertSignBridge takes. */
    override fun execute(source: BridgeSource, data: JSONObject, callback: BridgeCallback) {
        CertSignBridge.getInstance().dispatch(source as EventHostContext, data, callback)
    }
}
