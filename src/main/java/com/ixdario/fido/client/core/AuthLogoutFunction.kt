/*
 * Runs the auth SDK logout for the bridge call authSDKLogout and turns its callback into one JSON
 * reply. Every outcome, failures included, goes to callback.onSuccess. The error is carried in the
 * errCode, errMsg and httpStatusCode fields, and data is passed through as returned.
 */
package com.ixdario.fido.client.core

import com.bratetia.auth.DGAuthCode
import com.bratetia.auth.DGAuthManager
import com.bratetia.module.bridge.DGBridgeCode
import java.net.HttpURLConnection
import org.json.JSONObject

/**
 * 登出
 */
class AuthLogoutFunction : BridgeFunction<JSONObject> {
    override fun getId(): String = "authSDKLogout"

    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        DGAuthManager.getInstance().logout { code, msg, data ->
            val json = JSONObject().put("data", data)
            when (code) {
                //内部错误
                DGAuthCode.INNER_ERROR.code -> {
                    json.put("exceptionCode", DGAuthCode.INNER_ERROR.code)
                    json.put("httpStatusCode", DGAuthCode.INNER_ERROR.code)
                    json.put("errCode", DGBridgeCode.INNER_ERROR.errCode)
                    // The msg fallback applies only when data is null; a data object without
                    // errmsg gives an empty string from optString.
                    val errmsg = data?.optString("errmsg") ?: msg
                    json.put("errMsg", errmsg)
                }
                DGAuthCode.SUCCESS.code -> {
                    json.put("httpStatusCode", HttpURLConnection.HTTP_OK)
                    // A successful transport is not enough: logout counts as done only when data
                    // exists and its errcode matches the success code. Otherwise the reply reports
                    // SERVICE_ERROR.
                    if (data != null && data.optInt("errcode") == DGAuthCode.SUCCESS.code) {
                        //登出成功
                    } else {
                        json.put("errCode", DGBridgeCode.SERVICE_ERROR.errCode)
                        val errmsg = data?.optString("errmsg") ?: msg
                        json.put("errMsg", errmsg)
                    }
                }
                else -> {
                    json.put("httpStatusCode", code)
                    json.put("errCode", DGBridgeCode.SERVICE_ERROR.errCode)
                    val errmsg = data?.optString("errmsg") ?: msg
                    json.put("errMsg", errmsg)
                }
            }
            callback.onSuccess(json)
        }
    }
}
