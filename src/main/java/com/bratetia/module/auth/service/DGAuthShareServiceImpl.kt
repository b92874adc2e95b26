/*
 * Opens a WeChat mini program for the auth SDK and turns WeChat's reply into callback calls.
 * navigateToMiniProgram fails at once if WeChat is missing. Otherwise it packs the program id,
 * page path and type into a bundle, launches with a result listener and arms a one-shot lifecycle
 * watch. When an activity of the app next resumes, the watch waits one second. If WeChat has left
 * no result bundle but a listener is still set, it feeds that listener a synthetic -2 code so the
 * caller sees a cancel. jumpedToWeChat is the state shared between launch and watch.
 */
package com.bratetia.module.auth.service

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import com.bratetia.auth.DGAuthCode
import com.bratetia.auth.param.MiniProgramResp
import com.bratetia.auth.service.DGAuthShareService
import com.bratetia.auth.service.IDGAuthServiceCallback
import com.bratetia.library.share.wechat.IWXResultListener
import com.ixdario.fido.client.core.ActivityLifecycleAdapter
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.HandlerUtil
import com.ixdario.fido.client.core.WxShareHandler

class DGAuthShareServiceImpl(app: Application) : DGAuthShareService {
    val application: Application
    /**
     * Set by each watch and cleared by the first resume after it, so one jump runs the cancel
     * check once.
     */
    private var jumpedToWeChat = false

    init {
        application = app
    }

    override fun navigateToMiniProgram(
        context: Context,
        needResult: Boolean,
        xcxId: String,
        wxSharePath: String?,
        wxShareExtPath: String?,
        miniProgramType: Int,
        callback: IDGAuthServiceCallback<MiniProgramResp>
    ) {
        if (!WxShareHandler.getInstance().isWXAppInstalled()) {
            callback.fail(DGAuthCode.THREAD_APP_ERROR)
            return
        }
        val bundle = Bundle()
        bundle.putString("wx_mini_program_gh_id", xcxId)
        bundle.putString("wx_mini_program_page_path", wxSharePath)
        bundle.putInt("wx_mini_program_type", miniProgramType)
        // Both branches launch and watch in the same way; without needResult the caller also gets
        // an empty success right away rather than waiting for WeChat.
        if (needResult) {
            launchMiniProgram(bundle, callback)
            watchWeChatCallback(application)
        } else {
            launchMiniProgram(bundle, callback)
            watchWeChatCallback(application)
            callback.success(MiniProgramResp())
        }
    }

    fun launchMiniProgram(bundle: Bundle, callback: IDGAuthServiceCallback<MiniProgramResp>) {
        WxShareHandler.getInstance().launchMiniProgramWithListener(bundle, object : IWXResultListener() {
            override fun onResult(bundle: Bundle?) {
                // A missing bundle or code becomes 0 and is reported as success; -2 is the cancel
                // code, the same value the synthetic cancel below sends.
                val code = bundle?.getInt("wx_result_code") ?: 0
                if (code == -2) {
                    callback.cancel()
                    return
                }
                val msg: String? = bundle?.getString("wx_result_msg")
                val ext: String? = bundle?.getString("wx_ext_data")
                // Success always carries code 0, with WeChat's message and ext data passed through
                // as they came.
                callback.success(MiniProgramResp(0, msg, ext))
            }
        })
    }

    /**
     * 兼容取消场景：回到应用后若仍未收到微信结果，则回调取消
     */
    fun watchWeChatCallback(app: Application) {
        // Every call registers a new callback, and each removes itself on its first resume.
        jumpedToWeChat = true
        app.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityResumed(activity: Activity) {
                // Unregistering before the flag test makes the callback one-shot even when there
                // is nothing to check.
                app.unregisterActivityLifecycleCallbacks(this)
                if (!jumpedToWeChat) {
                    return
                }
                jumpedToWeChat = false
                AppLog.logInfo("存在跳转微信授权，检查取消场景")
                // With no listener on WxShareHandler there is nobody to notify, so no delayed
                // check is scheduled.
                if (WxShareHandler.getInstance().listener == null) {
                    return
                }
                // The delay lets a result that lands shortly after the resume fill resultBundle
                // first, which turns the check into a no-op.
                HandlerUtil.postDelayed(1000L) { checkWeChatCanceled() }
            }

            /**
             * 检查是否取消
             */
            private fun checkWeChatCanceled() {
                if (WxShareHandler.getInstance().resultBundle != null) {
                    return
                }
                val listener = WxShareHandler.getInstance().listener
                if (listener != null) {
                    val cancelBundle = Bundle()
                    cancelBundle.putInt("wx_result_code", -2)
                    listener.onResult(cancelBundle)
                }
                // The listener is cleared in both cases, after the synthetic cancel if one was
                // sent.
                WxShareHandler.getInstance().clearListener()
            }
        })
    }
}
