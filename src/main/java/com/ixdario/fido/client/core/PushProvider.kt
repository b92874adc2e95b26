package com.ixdario.fido.client.core

import android.app.Notification
import android.content.Context

/**
 * Badge and notification handling of one device family; subclasses do it their way.
 */
abstract class PushProvider {
    open fun resetBadge(context: Context) {
        setBadge(context, 0)
    }

    open fun clearNotification(context: Context) {
        NotificationHelper.cancelAllNotifications(context)
    }

    abstract fun setBadge(context: Context, badge: Int, notification: Notification? = null)

    open fun isSupported(): Boolean = true

    open fun openSettings(context: Context, channelId: String?) {
        context.startActivity(NotificationHelper.getNotificationSettingsIntent(context))
    }
}
