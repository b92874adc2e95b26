/*
 * Entry activity for opened push notifications that finds a target URL and routes into the app. It
 * looks in order at the intent data, then the "open_url" extra, then "open_url" inside a
 * "message_json" extra parsed as DGNotificationMessage. With no URL, it brings up
 * BridgeHomePageActivity if one is in the activity stack, otherwise the launcher, and then
 * finishes. With a URL, it decodes and dispatches it when the framework is initialized, or defers
 * it until initialization.
 */
package com.bratetia.module.push.jpush

import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.library.base.FrameworkFacade
import com.bratetia.module.bridge.view.BridgeHomePageActivity
import com.bratetia.module.common.view.SchemeFilterActivity
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.GsonProvider
import com.google.gson.reflect.TypeToken
import java.net.URLDecoder

class JPushPrivateSchemeFilterActivity : SchemeFilterActivity() {

    override fun handleIntent(intent: Intent) {
        var message: String? = intent.dataString
        AppLog.logDebug("SchemeFilterActivity-push dataString = $message")
        if (TextUtils.isEmpty(message)) {
            message = intent.getStringExtra("open_url")
        }
        if (TextUtils.isEmpty(message)) {
            // Gson returns null for a null string. Parse errors are only logged, and in both cases
            // message stays empty and the no-URL branch runs.
            try {
                val messageStr = intent.extras?.getString(
                    "message_json"
                )
                val dgNotificationMessage: DGNotificationMessage? = GsonProvider.getGson()
                    .fromJson<DGNotificationMessage>(messageStr, object : TypeToken<DGNotificationMessage>() {}.type)
                message = dgNotificationMessage?.getStringExtra("open_url")
                AppLog.logDebug("SchemeFilterActivity-push, ${dgNotificationMessage?.extras}, $message")
            } catch (e: Exception) {
                AppLog.logException(e, "get Jpush msg fail. " + e.message)
            }
        }

        // This covers both null and "".
        if (message.isNullOrEmpty()) { //有值则展示，无值则直接进入应用
            //进入应用
            AppLog.logDebug("SchemeFilterActivity-push push app not launch")

            var bridgeExist = false
            val bridgeSimpleName = BridgeHomePageActivity::class.java.simpleName
            val activityList = ActivityUtils.getActivityList()
            activityList.forEach {
                val className = it.componentName.className
                AppLog.logDebug("SchemeFilterActivity-push $className")
                // Matching checks whether the full class name contains the simple name; for
                // example, "com.x.BridgeHomePageActivity" counts.
                if (className.contains(bridgeSimpleName)) {
                    bridgeExist = true
                }
            }

            if (!bridgeExist) {
                AppLog.logDebug("SchemeFilterActivity-push start launcher ")
                ActivityUtils.startLauncherActivity()
            } else {
                AppLog.logDebug("SchemeFilterActivity-push start home ")
                // The intent carries no flags, so the activity's launch mode alone decides whether
                // an existing instance is reused.
                ActivityUtils.startActivity(
                    Intent(
                        this,
                        BridgeHomePageActivity::class.java
                    )
                )
            }
            finish()

            return
        }
        if (FrameworkFacade.isInitialized()) { //初始化完成，直接进入对应的页面
            prepareDeal()
            // Decoding happens only on this path. For example, "a%2Fb" becomes "a/b", and "+"
            // becomes a space.
            val targetUrl = URLDecoder.decode(message, "utf-8")
            AppLog.logDebug("SchemeFilterActivity-push dealByComponent decode, $targetUrl")
            dealByComponent(targetUrl)
        } else { //等待初始化完成后再处理
            // The URL is written back into "open_url" undecoded, so a URL found in data or
            // message_json also travels as that extra.
            handleAfterInit(intent.putExtra("open_url", message))
        }
    }

}
