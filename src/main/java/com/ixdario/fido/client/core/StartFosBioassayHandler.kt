package com.ixdario.fido.client.core

import com.ixdario.appsdk.FidoAppDirectSDK
import org.json.JSONObject

/**
 * Action liveness: opens the FOS screens and answers with their result.
 */
class StartFosBioassayHandler : BaseBridgeHandler() {
    override fun getId(): String = "startFosBioassay"

    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        FidoAppDirectSDK.getInstance().startFosBioassay(source.context()) { errorCode, message, signature, appId ->
            callback.onSuccess(
                JSONObject().put("errorCode", errorCode).put("message", message)
                    .put("signature", signature).put("appId", appId)
            )
        }
    }
}
