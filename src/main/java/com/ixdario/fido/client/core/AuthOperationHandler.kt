package com.ixdario.fido.client.core

import com.blankj.utilcode.util.ActivityUtils
import com.ixdario.appsdk.FidoAppDirectSDK
import org.json.JSONObject

/**
 * FIDO authentication of the page's content for a registered user; answers the content with its sign.
 */
class AuthOperationHandler : BaseBridgeHandler() {
    override fun getId(): String = "authOperation"

    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        val activity = ActivityUtils.getActivityByContext(source.context())
        FidoAppDirectSDK.getInstance().init(NetworkOperationDelegate)
        FidoAppDirectSDK.getInstance().authOperation(
            activity,
            param.optString("username"),
            param.optString("content")
        ) { info ->
            callback.onSuccess(info)
        }
    }
}
