/*
 * Runs the bridge "login" call for a BridgeAuthParam: it rejects a null data, tags a WebPageHost
 * page with this function's id, registers a lifecycle callback on the source and starts
 * authorization through a handler that AuthHandlerFactory builds for the requested provider.
 * LoginCallback turns the handler's JSON result into session state, storing uid and state in
 * LoginSession and broadcasting the login event that the module provider also observes. The
 * lifecycle callback covers a hand-off to WeChat: when the page gets a result while a
 * WxShareHandler listener is set, it waits a second and, if no result bundle has arrived, answers
 * that listener itself.
 */
package com.bratetia.module.auth.yst.function

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.library.livebus.LiveEventBus
import com.bratetia.library.share.wechat.IWXResultListener
import com.bratetia.module.auth.yst.bean.BridgeAuthParam
import com.bratetia.module.auth.yst.provider.JsonAuthHandler
import com.bratetia.module.bridge.DGBridgeCode
import com.ixdario.fido.client.core.AbstractBridgeFunction
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.AuthHandlerFactory
import com.ixdario.fido.client.core.BridgeCallback
import com.ixdario.fido.client.core.EventHostContext
import com.ixdario.fido.client.core.HandlerUtil
import com.ixdario.fido.client.core.LifecycleCallback
import com.ixdario.fido.client.core.LoginSession
import com.ixdario.fido.client.core.WebPageHost
import com.ixdario.fido.client.core.WxShareHandler
import com.google.gson.JsonObject

internal class LoginFunction : AbstractBridgeFunction<BridgeAuthParam>() {
    override fun execute(source: EventHostContext, param: BridgeAuthParam, callback: BridgeCallback) {
        val authData = param.data
        val authProvider = param.provider
        if (authData == null) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "data is null")
            return
        }
        if (source is WebPageHost) {
            source.pageConfig().setPageId(getId())
        }
        // 页面回调结果时检查跳转微信授权后的取消场景
        source.uiController().registerSourceLifecycleCallback(mSourceLifecycleCallback)

        // 拉起登录页
        val activity = ActivityUtils.getActivityByContext(source.context()) as AppCompatActivity
        // The activity is taken from the source context and must be an AppCompatActivity for the
        // cast to hold.
        val handler = AuthHandlerFactory.create(activity, authProvider)
        handler.authorize2(authData, LoginCallback(callback))
    }

    /**
     * Created once per LoginFunction instance, so repeated execute calls register the same
     * callback object.
     */
    val mSourceLifecycleCallback : LifecycleCallback by lazy {
        object : LifecycleCallback {
            override fun onResult(result: Any?) {
                super.onResult(result)
                val listener = WxShareHandler.getInstance().listener
                if (listener == null) {
                    return
                }
                AppLog.logInfo("存在跳转微信授权，检查取消场景")
                // The listener seen now is captured and compared after the delay, so a listener
                // replaced in the meantime is left alone.
                HandlerUtil.postDelayed(1000) {
                    notifyWxCancelled(listener)
                }
            }

            private fun notifyWxCancelled(miniProgramListener: IWXResultListener) {
                val listener = WxShareHandler.getInstance().listener
                // Only when no result bundle has come back and the same listener is still set does
                // it receive a bundle with wx_result_code -2, after which the listener is cleared.
                if (WxShareHandler.getInstance().resultBundle == null) {
                    if (listener != null) {
                        if (listener == miniProgramListener) {
                            val bundle = Bundle()
                            bundle.putInt("wx_result_code", -2)
                            listener.onResult(bundle)
                            WxShareHandler.getInstance().clearListener()
                        }
                    }
                }
            }
        }
    }

    override fun getId(): String = "login"

    /**
     * 登录回调
     */
    internal class LoginCallback(private val callback: BridgeCallback) : JsonAuthHandler.JsonCallback {
        override fun onSuccess(data: JsonObject?) {
            // 登录成功后
            val uid = data?.get("uid")?.takeUnless { it.isJsonNull }?.asString
            val state = data?.get("state")?.takeUnless { it.isJsonNull }?.asString
            // A missing or empty uid fails with INNER_ERROR and returns the raw data, leaving
            // LoginSession untouched.
            if (uid.isNullOrEmpty()) {
                callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "登录失败", data)
                return
            }
            // The session is updated before the broadcast, so login observers find the new uid
            // already in LoginSession, and only then is the bridge told of success.
            LoginSession.getInstance().setUid(uid)
            LoginSession.getInstance().setState(state)
            // 广播 登录成功
            LiveEventBus.get<String>("bridge_auth_login").post(uid)
            callback.onSuccess(data)
        }

        override fun onFailure(code: Int, message: String?, data: Any?) {
            callback.onFail(code, message, data)
        }
    }
}
