/*
 * Push provider that opens notification settings and clears notifications through the Heytap push
 * SDK.
 */
package com.ixdario.fido.client.core

import android.content.Context
import com.heytap.msp.push.HeytapPushManager

class HeytapNotificationHandler : BrinoMexPushProvider() {
    override fun openSettings(context: Context, channelId: String?) {
        try {
            // The channel settings page is used only when isSupported() holds and a channel id is
            // given; otherwise the SDK opens its own settings page. Any exception falls back to
            // the app details page.
            if (isSupported() && !channelId.isNullOrEmpty()) {
                context.startActivity(NotificationHelper.getChannelSettingsIntent(context, channelId))
            } else {
                HeytapPushManager.openNotificationSettings()
            }
        } catch (e: Exception) {
            context.startActivity(NotificationHelper.getAppDetailsIntent(context))
        }
    }
    override fun clearNotification(context: Context) {
        // The base provider clears first, then the Heytap SDK clears its own notifications.
        super.clearNotification(context)
        AppLog.logDebug("clear notification by Heytap")
        HeytapPushManager.clearNotifications()
    }
}
