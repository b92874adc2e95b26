/*
 * Routes badge and notification calls to the MTPushPrivatesApi push library. The class is open, so
 * subclasses can override any of them.
 */
package com.ixdario.fido.client.core

import android.app.Notification
import android.content.Context
import com.brinomex.privates.push.api.MTPushPrivatesApi

open class BrinoMexPushProvider : PushProvider() {

    override fun resetBadge(context: Context) {
        AppLog.logDebug("BRINOMEX-DGPush, JPush resetBadge")
        MTPushPrivatesApi.resetNotificationBadge(context)
    }

    override fun clearNotification(context: Context) {
        AppLog.logDebug("clear notification by JPush")
        MTPushPrivatesApi.clearNotification(context)//清除notification
        AppLog.logDebug("clear notification by System")
        // After the library clears its own notifications, all notifications are also cancelled
        // through NotificationHelper.
        NotificationHelper.cancelAllNotifications(context)
    }

    /**
     * The notification argument is ignored; only the count reaches the library.
     */
    override fun setBadge(context: Context, badge: Int, notification: Notification?) {
        AppLog.logDebug("BRINOMEX-DGPush, JPush set badge $badge")
        MTPushPrivatesApi.setNotificationBadge(context, badge)
    }

}
