/*
 * Badge provider that copies a given notification into a new one carrying the badge count, then
 * posts it from the main looper after a delay. Without a notification it falls back to the
 * parent's setBadge. resetBadge delegates to clearNotification.
 */
package com.ixdario.fido.client.core

import android.app.Notification
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

class XiaomiBadgeHandler : BrinoMexPushProvider() {
    override fun setBadge(context: Context, num: Int, notification: Notification?) {
        notification?.let{
            AppLog.logDebug("BRINOMEX-DGPush, Xiaomi setBadge $num")
            val badgeNotification: Notification = NotificationCompat.Builder(context, notification)
                .setNumber(num)
                .build()
            // The post runs 1500 ms later on the main looper, so setBadge returns before anything
            // is shown.
            val mainLoopHandler = Handler(Looper.getMainLooper())
            mainLoopHandler.postDelayed(
                { showBadgeNotification(context, badgeNotification) },
                1500L
            )
        } ?: super.setBadge(context, num, null)
    }

    override fun resetBadge(context: Context) {
        clearNotification(context)
    }

    private fun showBadgeNotification(context: Context, badgeNotification: Notification) {
        // The fixed id means each new badge notification replaces the previous one.
        NotificationManagerCompat.from(context).notify(10010, badgeNotification)
    }
}
