/*
 * Answers the getUserInfo bridge call for the logged-in user. With a stored session id it hands
 * off to the inherited getSessionInfo; without one it fails at once.
 */
package com.ixdario.fido.client.core

import com.bratetia.module.auth.BridgeAuthManager
import com.bratetia.module.auth.function.BaseAuthFunction
import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject
import java.net.HttpURLConnection

/**
 * 获取已登录的用户信息
 */
class GetUserInfoFunction2 : BaseAuthFunction(), BridgeFunction<JSONObject> {
    override fun getId(): String = "getUserInfo"

    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        AppLog.logDebug("getUserInfo, param = $param")
        val sessionId = BridgeAuthManager.sessionId
        if (sessionId.isNullOrEmpty()) {
            AppLog.logDebug("sessionId empty mock net result")
            // Without a session the reply imitates a network result, HTTP 200 with errcode 1002,
            // and is sent through onError with SERVICE_ERROR. Callers therefore get the
            // httpStatusCode and data layout of a network reply.
            val data = hashMapOf(
                "errcode" to 1002,
                "errmsg" to "auth failed"
            )
            val mockNetResult = hashMapOf(
                "httpStatusCode" to HttpURLConnection.HTTP_OK,
                "data" to data
            )
            callback.onError(DGBridgeCode.SERVICE_ERROR.errCode, "auth failed", mockNetResult)
            return
        }
        getSessionInfo(source, sessionId, false, callback)
    }
}
