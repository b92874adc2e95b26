/*
 * Adapts YstProvider login results to a BridgeCallback. On success it needs a non-empty uid,
 * stores uid and state in AuthSession, posts the uid on the "bridge_auth_login" bus, and then
 * forwards the JSON. Failures pass through unchanged.
 */
package com.bratetia.module.auth.yst.function

import com.bratetia.library.livebus.LiveEventBus
import com.bratetia.module.auth.yst.provider.YstProvider
import com.bratetia.module.bridge.DGBridgeCode
import com.ixdario.fido.client.core.AuthSession
import com.ixdario.fido.client.core.BridgeCallback
import com.google.gson.JsonObject

class LoginCallback(private val callback: BridgeCallback) : YstProvider.LoginListener {

    override fun onSuccess(json: JsonObject?) {
        // A missing key and an explicit JSON null both give null here, so either one counts as a
        // failed login below.
        val uid = json?.get("uid")?.takeUnless { it.isJsonNull }?.asString
        val state = json?.get("state")?.takeUnless { it.isJsonNull }?.asString
        if (uid.isNullOrEmpty()) {
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "登录失败", json)
            return
        }
        AuthSession.getInstance().uid = uid
        AuthSession.getInstance().state = state
        LiveEventBus.get<String>("bridge_auth_login").post(uid)
        callback.onSuccess(json)
    }

    override fun onFail(
        code: Int,
        msg: String?,
        data: Any?
    ) {
        callback.onFail(code, msg, data)
    }
}
