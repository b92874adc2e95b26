/*
 * Intercepts the launch that the NIM SDK triggers when a notification is tapped, reports it as a
 * push launch, and routes onward. handleIntent takes the first IMMessage from the notification
 * extra and passes it to openChatFromMessage. That method routes either to a URL carried in the
 * message extension or to the chat session page. On a routing success the activity finishes after
 * 500 ms through FinishActivityRunnable; on cancel or error it finishes at once, and onEvent does
 * nothing.
 */
package com.bratetia.module.chat.common

import android.content.Intent
import android.text.TextUtils
import com.bratetia.library.router.impl.Callback
import com.bratetia.library.router.impl.DGNavigator
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.router.impl.RouterErrorResult
import com.bratetia.library.router.impl.RouterRequest
import com.bratetia.library.router.impl.RouterResult
import com.bratetia.module.base.constant.PageKey
import com.bratetia.module.common.view.SchemeFilterActivity
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.EventBuilder
import com.ixdario.fido.client.core.HandlerUtil
import com.ixdario.fido.client.core.StatsReporter
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 云信sdk人为了点击通知栏消息体的默认点击action是打开入口activity，本类就是为了拦截此请求
 */
class ChatNotificationEntranceActivity : SchemeFilterActivity() {

    override fun shouldFilterScheme() = false

    override fun handleIntent(intent: Intent) {
        // Reporting runs before any branch, so even an entry that ends in finish() counts as a
        // push launch.
        trackPushLaunch()
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            val msgs =
                intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT") as ArrayList<*>?
            val content = if (msgs.isNullOrEmpty()) null else msgs[0]
            if (content is IMMessage) {
                openChatFromMessage(content)
            } else {
                finish()
            }
        } else if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_SESSION_CONTENT")) {
            finish()
        } else {
            // Intents without either NIM extra get the superclass's normal handling.
            super.handleIntent(intent)
        }
    }

    fun openChatFromMessage(message: IMMessage) {
        var extensionMap = message.remoteExtension
        // The remote extension wins, and the push payload is read only when that extension is null
        // or empty.
        if (extensionMap.isNullOrEmpty()) {
            extensionMap = message.pushPayload
        }
        val chatWithConvList = extensionMap?.get("withConvList")
        val openUrl = extensionMap?.get("openUrl") as String?
        var router: DGNavigator? = null
        if (openUrl != null && !TextUtils.isEmpty(openUrl)) {
            router = DGRouter.with().url(openUrl)
        }
        // Without a non-empty openUrl, route to the chat session page with NEW_TASK and CLEAR_TOP;
        // chat_with_conv_list defaults to true when the key is absent or null.
        if (router == null) {
            router = DGRouter.with(this)
                .host(PageKey.Chat.module)
                .path("activity_chat_session")
                .addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putBoolean("chat_with_conv_list",
                    chatWithConvList as Boolean? ?: true
                )
                .putString("chat_session_id", message.sessionId)
                .putSerializable("chat_session_type", message.sessionType)
        }
        router?.forward(object : Callback {
            override fun onSuccess(result: RouterResult) {
                // The finish is posted with a 500 ms delay instead of being called inside the
                // callback.
                HandlerUtil.postDelayed(500L, FinishActivityRunnable(this@ChatNotificationEntranceActivity))
            }

            override fun onCancel(request: RouterRequest?) {
                this@ChatNotificationEntranceActivity.finish()
            }

            override fun onError(errorResult: RouterErrorResult) {
                this@ChatNotificationEntranceActivity.finish()
            }

            override fun onEvent(result: RouterResult?, errorResult: RouterErrorResult?) {
            }
        })
    }

    fun trackPushLaunch() {
        StatsReporter.getInstance().launchFrom = "push"
        EventBuilder.create("evt_startup").putExtra("scenes", "push").putExtra("open_source", "im").flushNow()
        AppLog.logInfo("------>launcher: 上报APP启动:" + "push")

    }
}
