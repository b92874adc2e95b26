/*
 * Bridges an open-URL request to DGAuthManager and reports the outcome through the bridge
 * callback, as either success or failure with data.
 */
package com.ixdario.fido.client.core

import com.bratetia.auth.DGAuthCode
import com.bratetia.auth.DGAuthManager
import com.bratetia.module.auth.R
import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

class AuthOpenUrlHandler : BridgeFunction<JSONObject> {
    override fun getId() = "authSDKOpenUrl"

    override fun execute(
        source: BridgeSource,
        param: JSONObject,
        callback: BridgeCallback
    ) {
        val url = param.optString("url")
        // A missing url key makes optString return an empty string, so the request is rejected
        // here.
        if (url.isNullOrEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "url不可为空")
            return
        }
        DGAuthManager.getInstance().openUrl(url, param, R.style.yss_auth_page_style)
        { code, msg, data ->
            if (code == DGAuthCode.SUCCESS.code) {
                callback.onSuccess(data)
            } else {
                callback.onFailWithData(code, msg, data)
            }
        }
    }
}
