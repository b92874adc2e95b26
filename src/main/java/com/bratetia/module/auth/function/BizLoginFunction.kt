/*
 * Drives a two-step login for the bridge. It opens the auth page in "auth_code" mode and, when the
 * result code is SUCCESS and data.oauth2.code is non-empty, passes that code to loginWithAuthCode;
 * otherwise it schedules the forward and fails the callback. loginWithAuthCode exchanges the code
 * through authApiRepository, then sends a "corp" account_type to the password login, a non-empty
 * session_id to loginAuthYst, and any other reply to the failure handlers.
 */
package com.bratetia.module.auth.function

import androidx.appcompat.app.AppCompatActivity
import com.bratetia.auth.DGAuthCode
import com.bratetia.auth.DGAuthManager
import com.bratetia.module.auth.R
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.network.biz.BizResource
import com.bratetia.module.network.biz.BizResult
import com.ixdario.fido.client.core.ApiResultBuilder
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.AuthForwarder
import com.ixdario.fido.client.core.BridgeCallback
import com.ixdario.fido.client.core.BridgeSource
import com.ixdario.fido.client.core.BridgeFunction
import com.google.gson.JsonObject
import org.json.JSONObject

internal class BizLoginFunction : BaseAuthFunction(), BridgeFunction<JSONObject> {
    override fun getId(): String = "login"

    override fun execute(
        source: BridgeSource,
        param: JSONObject,
        callback: BridgeCallback
    ) {
        AppLog.logDebug("login-auth ----->第1步：login start param = $param")

        // loginInProgress stays on only while the login page is open. The callback always turns it off,
        // whatever the result.
        AuthForwarder.getInstance().setLoginInProgress(true)

        DGAuthManager.getInstance().loginWithMode(
            "auth_code", param, param.optString("customUrl"),
            R.style.yss_auth_page_style
        ) { code, msg, result ->
            AuthForwarder.getInstance().setLoginInProgress(false)

            AppLog.logDebug("login-auth ----->第1步：loginWithMode结果:$code, $msg, data:" + result )

            // Both checks must hold: a SUCCESS code with a missing or empty data.oauth2.code still
            // takes the failure branch, as does any other code even when an auth code is present.
            val successDoubleCheck = DGAuthCode.SUCCESS.code == code
            // 取出授权码
            val oauth2Code = result?.optJSONObject("data")?.optJSONObject("oauth2")?.optString("code")
            if (successDoubleCheck && !oauth2Code.isNullOrEmpty() ) {
                loginWithAuthCode(source, oauth2Code, callback)
            } else {
                AuthForwarder.getInstance().scheduleForward()

                // The raw code, message and result are nested under the data key, while the bridge
                // error code on this path is always THIRD_PARTY_APP_ERROR.
                val returnDataObj = JSONObject().apply {
                    put("errCode", code)
                    put("errMsg", msg)
                    put("data", result)
                }

                callback.onFailWithData(
                    DGBridgeCode.THIRD_PARTY_APP_ERROR.errCode, msg,
                    ApiResultBuilder.builder()
                        .put("data", returnDataObj)
                        .build()
                )
            }

        }
    }

    private fun loginWithAuthCode(
        source: BridgeSource,
        authCode: String,
        callback: BridgeCallback
    ) {
        AppLog.logDebug("login-auth ----->第2步：根据authCode进行YSS登录")

        val resultLiveData = authApiRepository.exchangeGrantCode(authCode)

        // Delivery follows the activity's lifecycle, so the context must be an AppCompatActivity;
        // the block runs for each value the LiveData emits while that activity is active.
        resultLiveData.observe((source.context() as AppCompatActivity)) { result: BizResource<BizResult<JsonObject>>? ->

            // 返回 data_login_state.account_type 为 corp 时进入法人版密码登录，否则按 session_id 完成登录

            val accountType = result?.data?.data?.getAsJsonObject("data_login_state")
            val accountTypeStr = accountType?.get("account_type")?.asString

            // The corp branch depends on account_type alone, with no isBizSuccess or session_id
            // check; b_domains may be null when absent.
            if ("corp" == accountTypeStr) {
                // 是法人版密码登录

                AppLog.logDebug("login-auth ----->第2步：登录成功，法人版密码登录")
                val cities = result?.data?.data?.get("b_domains")?.asJsonArray
                loginAuthYstPwd(source, cities, accountType, callback)
            }

            else {
                // 拿到登录后的 sessionId 和 old_session_id 和 b_domains

                val sessionId = result?.data?.data?.get("session_id")?.asString
                val oldSessionId = result?.data?.data?.get("old_session_id")?.asString

                // Example: isBizSuccess true with session_id "s1" continues to loginAuthYst; a biz
                // failure, or a missing or empty session_id, goes to the failure path.
                // old_session_id may be null.
                if (result?.isBizSuccess() == true && !sessionId.isNullOrEmpty()) {
                    AppLog.logDebug("login-auth ----->第2步：获取sessionId成功: $sessionId")

                    // 接下来处理YST登录
                    val cities = result?.data?.data?.get("b_domains")?.asJsonArray
                    loginAuthYst(source, sessionId, oldSessionId, cities, callback)

                } else {
                    AppLog.logDebug("login-auth ----->第2步：获取sessionId失败: $sessionId ${result?.error}")

                    // 回调一个失败的事件
                    handleRequestResultFail(result, "get session id failed ", callback)

                    // Failure is reported to the callback first; errcode is null when the response
                    // has no data and is still handed to handleErrCode.
                    val code = result?.data?.errcode
                    handleErrCode(code, source)
                }
            }
        }
    }
}
