/*
 * Answers the bridge's yst_getUserInfo call by fetching session info through a Retrofit SessionApi
 * and syncing local login state with the reply. UserInfoCallback handles both outcomes: a 401,
 * whether as an HttpException or a response code, triggers logout, which clears the auth service
 * and cookies and broadcasts the logout event. A reply with a non-empty data.uid stores that uid,
 * rebroadcasting login only when LoginSession already reports logged in; a successful reply
 * without one clears the session and logs out. The callback gets the converted body when there is
 * one, otherwise the HTTP code and message.
 */
package com.bratetia.module.auth.yst.function

import com.bratetia.library.livebus.LiveEventBus
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGAuthService
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.network.DGOkHttpManager
import com.bratetia.module.network.DGRetrofitClientExt
import com.ixdario.fido.client.core.AbstractBridgeFunction
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.BridgeCallback
import com.ixdario.fido.client.core.ConverterRegistry
import com.ixdario.fido.client.core.BridgeFragmentApi
import com.ixdario.fido.client.core.EventHostContext
import com.ixdario.fido.client.core.HandlerUtil
import com.ixdario.fido.client.core.LoginSession
import com.ixdario.fido.client.core.SessionApi
import com.ixdario.fido.client.core.ThreadAffinity
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

internal object GetUserInfoFunction : AbstractBridgeFunction<JSONObject>() {

    /**
     * Created on first use, so the Retrofit service is only built when the function first runs.
     */
    private val mAuthAPIService: SessionApi by lazy {
        DGRetrofitClientExt.ystBridgeRetrofit().create(SessionApi::class.java)
    }

    override fun getId(): String = "yst_getUserInfo"

    /**
     * 清除身份验证信息，并广播登出事件
     */
    private fun logout(source: EventHostContext) {
        // The service clear and cookie removal go through HandlerUtil.post, whereas the host
        // cookie clear and the logout broadcast run directly in this call.
        HandlerUtil.post {
            DGServiceManager.get(IDGAuthService::class.java)?.clear()
            DGOkHttpManager.removeAllCookie()
        }
        if (source is BridgeFragmentApi) {
            AppLog.logDebug("login-auth clear cookie")
            source.clearCookie()
        }

        // 广播登出回调事件
        LiveEventBus.get<Boolean>("bridge_auth_logout").post(true)
    }

    @ThreadAffinity(thread = 2)
    override  fun execute(source: EventHostContext, param: JSONObject, callback: BridgeCallback) {
        // enqueue returns at once; the outcome arrives in UserInfoCallback.
        mAuthAPIService.getSessionInfo().enqueue(UserInfoCallback(source, callback))
    }

    internal class UserInfoCallback(private val source: EventHostContext, private val callback: BridgeCallback) : Callback<JsonObject> {
        override fun onFailure(call: Call<JsonObject>, throwable: Throwable) {
            AppLog.logException(throwable, "获取法人登录信息失败(10022)")

            // Only an HttpException with code 401 logs out; any other failure just reports
            // INNER_ERROR with the throwable.
            if (throwable is HttpException) {
                val code: Int = throwable.code()
                if (code == 401) {
                    GetUserInfoFunction.logout(source)
                }
            }
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), throwable.message, throwable)
        }

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            // A 401 logs out and then falls through; since body() is null for a non-2xx reply, the
            // callback ends up with onFail carrying 401 and the HTTP message.
            if (response.code() == 401) {
                GetUserInfoFunction.logout(source)
            }

            val body = response.body()
            val data = body?.get("data")
            // data must be a JSON object and uid present and not JSON null; for example
            // {"data":{"uid":null}} yields a null uid and, on a 2xx reply, clears the session and
            // logs out.
            val dataObj = if (data != null && data.isJsonObject) data.asJsonObject else null
            val uid: String? = dataObj?.get("uid")?.takeUnless { it.isJsonNull }?.asString
            if (uid != null && uid.isNotEmpty()) {

                val isLogin = LoginSession.getInstance().isLoggedIn
                if (isLogin) {
                    LiveEventBus.get<String>("bridge_auth_login").post(uid)
                }
                LoginSession.getInstance().setUid(uid)
            } else if (response.isSuccessful) {
                LoginSession.getInstance().setState(null)
                LoginSession.getInstance().clear()
                GetUserInfoFunction.logout(source)
            }
            // A 2xx reply with a body is passed on as success even when it carried no uid and just
            // caused a logout; a null converter leaves the data key out.
            body?.let {
                val converter = ConverterRegistry.getInstance().converter
                callback.onSuccess(
                    JSONObject()
                        .put("data", converter?.convert(it))
                )
            } ?: run {
                callback.onFail(response.code(), response.message())
            }
        }
    }
}
