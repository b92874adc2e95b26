package com.ixdario.fido.client.core

import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

/**
 * The page's answer to an onNetworkOperation event: {uuid, isSuccess, data}.
 */
class CallbackOperationHandler : BaseBridgeHandler() {
    override fun getId(): String = "callbackOperation"

    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        val uuid = param.optString("uuid")
        if (NetCallbackRegistry.getCallback(uuid) == null) {
            callback.onFail(DGBridgeCode.PARAMETER_RANGE_ERROR.errCode, "uuid 无效")
            return
        }
        NetCallbackRegistry.deliverResult(uuid, param.optBoolean("isSuccess"), param.opt("data")?.toString())
        callback.onSuccess()
    }
}
