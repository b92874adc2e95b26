/*
 * Acts as a host lifecycle callback that forwards each event to LifecycleHelper and also detects
 * an abandoned WeChat authorization. In onCreate it reads the listener WxShareHandler holds. If
 * there is one, it posts a check for 1000 ms later. That check compares the handler's current
 * listener and result bundle against the captured one. This ensures that only the listener present
 * at creation can be reported as cancelled.
 */
package com.bratetia.module.auth.yst.function

import android.os.Bundle
import com.bratetia.library.share.wechat.IWXResultListener
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.HandlerUtil
import com.ixdario.fido.client.core.LifecycleCallback
import com.ixdario.fido.client.core.LifecycleHelper
import com.ixdario.fido.client.core.WxShareHandler

internal class WxAuthCancelCallback : LifecycleCallback {
    override fun onCreate(owner: Any?) {
        // LifecycleHelper is notified first, and the WeChat check runs only after it.
        LifecycleHelper.onCreate(this, owner)
        val listener = WxShareHandler.getInstance().getListener()
        // No listener means no WeChat jump is pending, so no delayed check is scheduled.
        if (listener == null) {
            return
        }
        AppLog.logInfo("存在跳转微信授权，检查取消场景")
        // The listener is captured now. A different listener set within the 1000 ms fails the
        // equality test and is left alone.
        HandlerUtil.postDelayed(1000) {
            cancelPendingListener(listener)
        }
    }

    override fun onStart() {
        LifecycleHelper.onStart(this)
    }

    override fun onPause() {
        LifecycleHelper.onPause(this)
    }

    override fun onStop() {
        LifecycleHelper.onStop(this)
    }

    override fun onDestroyView() {
        LifecycleHelper.onDestroyView(this)
    }

    override fun onDestroy() {
        LifecycleHelper.onDestroy(this)
    }

    companion object {
        // 仍未收到微信结果且监听者未变时，按取消(-2)回调并清除监听
        private fun cancelPendingListener(miniProgramListener: IWXResultListener) {
            val wxShareHandler: WxShareHandler = WxShareHandler.getInstance()
            val listener: IWXResultListener? = wxShareHandler.getListener()
            val bundle: Bundle? = wxShareHandler.getResultBundle()
            if (bundle == null && listener != null && listener == miniProgramListener) {
                val result = Bundle()
                result.putInt(
                    "wx_result_code",
                    -2
                )
                listener.onResult(result)
                // Clearing right after onResult stops a later check, or a late WeChat result, from
                // finding the same listener.
                WxShareHandler.getInstance().clearListener()
            }
        }
    }
}
