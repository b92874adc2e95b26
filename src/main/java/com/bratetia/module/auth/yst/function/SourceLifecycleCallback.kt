/*
 * Lifecycle listener that passes every event to SourceLifecycleDefaults and, on a result, also
 * checks WxResultManager for a pending WeChat authorization. If a listener is registered, it is
 * captured and checked again after one second. If that same listener is still registered and no
 * current state has arrived, it receives a bundle with wx_result_code -2 and the manager is
 * cleared.
 */
package com.bratetia.module.auth.yst.function

import android.os.Bundle
import com.bratetia.library.share.wechat.IWXResultListener
import com.ixdario.fido.client.core.BackgroundExecutor
import com.ixdario.fido.client.core.PushLogger
import com.ixdario.fido.client.core.SourceLifecycleDefaults
import com.ixdario.fido.client.core.SourceLifecycleListener
import com.ixdario.fido.client.core.WxResultManager

class SourceLifecycleCallback : SourceLifecycleListener {
    override fun onResult(data: Any?) {
        SourceLifecycleDefaults.onResult(this, data)
        WxResultManager
            .getInstance().listener
            ?.also {
                PushLogger.debug("存在跳转微信授权，检查取消场景")
                // The listener captured now is passed in, so a different listener registered
                // during the delay is left alone.
                BackgroundExecutor.runDelayed(1000L) {
                    cancelWechatListener(it)
                }
            }
    }

    override fun onStart() {
        SourceLifecycleDefaults.onStart(this)
    }

    override fun onStop() {
        SourceLifecycleDefaults.onStop(this)
    }

    override fun onDestroy() {
        SourceLifecycleDefaults.onDestroy(this)
    }

    override fun onPause() {
        SourceLifecycleDefaults.onPause(this)
    }

    override fun onDestroyView() {
        SourceLifecycleDefaults.onDestroyView(this)
    }

    companion object {
        private fun cancelWechatListener(miniProgramListener: IWXResultListener) {
            val listener: IWXResultListener? = WxResultManager.getInstance().listener
            val currentState = WxResultManager.getInstance().currentState
            // 如果 currentState 为 null 且 mListener 为查找的 miniProgramListener
            if (currentState == null && listener != null && listener == miniProgramListener) {
                val b = Bundle()
                b.putInt("wx_result_code", -2)
                listener.onResult(b)
                // 取消 mListener
                WxResultManager.getInstance().clear()
            }
        }
    }
}
