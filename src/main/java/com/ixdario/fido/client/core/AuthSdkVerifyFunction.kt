/*
 * Bridge function "authSDKVerify": it checks routeType, passes it with ticketData and the whole
 * parameter to the auth manager's verification, and maps the resulting code onto the bridge
 * callback.
 */
package com.ixdario.fido.client.core

import com.bratetia.auth.DGAuthCode
import com.bratetia.auth.DGAuthManager
import com.bratetia.module.auth.R
import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

class AuthSdkVerifyFunction : BridgeFunction<JSONObject> {

    override fun getId() = "authSDKVerify"

     override fun execute(
        source: BridgeSource, param: JSONObject, callback: BridgeCallback
    ) {
        val routeType = param.optString("routeType")
        // A missing or empty routeType fails with NON_EMPTY_PARAMETER, and the auth manager is
        // never called.
        if (routeType.isNullOrEmpty()) {
            callback.onFail(
                DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "routeType不可为空"
            )
            return
        }
        // ticketData is null when the key is absent or is not an object.
        val ticketData = param.optJSONObject("ticketData")
        DGAuthManager.getInstance().verifyWithRouteType(routeType, ticketData, param,
            R.style.yss_auth_page_style
        ) { code: Int, reason: String?, data: JSONObject? ->
            handleVerifyResult(callback, code, reason, data)
        }
    }

    companion object {
        private fun handleVerifyResult(
            callback: BridgeCallback, code: Int, reason: String?, data: JSONObject?
        ) {
            // Only the SUCCESS code counts as success; any other code is forwarded with its reason
            // and data.
            if (code == DGAuthCode.SUCCESS.code) {
                callback.onSuccess(data)
            } else {
                callback.onFailWithData(code, reason, data)
            }
        }
    }

}
