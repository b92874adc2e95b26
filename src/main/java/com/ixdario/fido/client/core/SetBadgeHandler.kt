/*
 * Handles jpushSetBadge: reads the badge and notification text from JSON, clears the badge for
 * values of zero or less, and otherwise sets it, attaching a built notification only when
 * channelId, title and content are all non-empty.
 */
package com.ixdario.fido.client.core

import android.app.Notification
import android.content.Context
import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

class SetBadgeHandler : BridgeFunction<JSONObject> {
    override fun getId(): String = "jpushSetBadge"

    override fun execute(
        source: BridgeSource,
        param: JSONObject,
        callback: BridgeCallback
    ) {
        super.execute(source, param, callback)
        // optInt yields 0 for a missing or non-numeric badge, so such a request clears the badge.
        val badge = param.optInt("badge")
        val channelId = param.optString("channelId")
        val title = param.optString("title")
        val content = param.optString("content")
        try {
            if (badge <=0) {
                PushNotifier.clearBadge(source.context())
            } else {
                if (channelId.isNullOrEmpty() || title.isNullOrEmpty() || content.isNullOrEmpty()) {
                    PushNotifier.setBadge(source.context(), badge)
                } else {
                    val notification: Notification =
                        NotificationHelper.buildNotification(source.context(), channelId, title, content)
                    PushNotifier.setBadge(source.context(), badge, notification)
                }
            }
            // onSuccess sits inside the try, so an exception from it also ends in onFail with
            // INNER_ERROR.
            callback.onSuccess()
        } catch (e: Exception) {
            AppLog.logException(e, "BRINOMEX-DGPush, set badge = $badge fail")
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, e.message)
        }
    }
}
