/*
 * Push channel that starts the Heytap push SDK, registers the device with it, and then offers the
 * SDK's register ID as the token. init runs HeytapPushManager.init first and skips registration
 * only when the device reports no push support. An exception from either call still falls through
 * to registration. getToken reads and logs the current ID on each call, and onDestroy does
 * nothing.
 */
package com.ixdario.fido.client.core

import android.content.Context
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService

class HeytapPushChannel(context: Context) : BasePushChannel(context) {

    override fun init(context: Context) {
        try {
            HeytapPushManager.init(context, true)
            if (!HeytapPushManager.isSupportPush(context)) {
                // 设备不支持推送时不注册
                return
            }
        } catch (e: Exception) {
            // 初始化失败时仍继续注册
        }
        // This call is reached when the support check passes or when the init step throws.
        HeytapPushManager.register(
            context,
            "YOUR_HEYTAP_APP_KEY",
            "YOUR_HEYTAP_APP_SECRET",
            HeytapRegisterCallback()
        )
    }

    override fun getToken(context: Context): String? {
        val registerID = HeytapPushManager.getRegisterID()
        AppLog.log("BRINOMEX-DGPush, getToken oppo: $registerID")
        return registerID
    }

    override fun onDestroy(context: Context) {}

    // 注册结果回调，不做处理
    class HeytapRegisterCallback : ICallBackResultService {
        /**
         * Every callback is empty, so registration results and errors are dropped, and the ID is
         * only read through getToken.
         */
        override fun onRegister(code: Int, registerId: String?, appPackage: String?, message: String?) {}

        override fun onUnRegister(code: Int, appPackage: String?, message: String?) {}
        override fun onSetPushTime(code: Int, result: String?) {}
        override fun onGetPushStatus(code: Int, status: Int) {}

        override fun onGetNotificationStatus(code: Int, status: Int) {}

        override fun onError(code: Int, msg: String?, appPackage: String?, token: String?) {}
    }
}
