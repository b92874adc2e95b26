/*
 * Sets the launcher's app badge count by broadcasting a change-notification-number intent that
 * names this package and the launcher activity; resetting sets the count to 0.
 */
package com.ixdario.fido.client.core

import android.app.Notification
import android.content.Context
import android.content.Intent

class VivoBadgeHandler : BrinoMexPushProvider() {

    override fun resetBadge(context: Context) {
        AppLog.logDebug("BRINOMEX-DGPush, Vivo resetBadge")
        setBadge(context, 0)
    }

    override fun setBadge(context: Context, num: Int, notification: Notification?) {
        AppLog.logDebug("BRINOMEX-DGPush, Vivo set badge $num")
        val intent = Intent()
        intent.action = "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM"
        intent.putExtra("packageName", context.packageName)
        intent.putExtra("className", "com.bratetia.module.launcher.view.LauncherActivity")
        intent.putExtra("notificationNum", num)
        // Adds bit 24 (value 16777216) to the intent's flags before sending.
        intent.addFlags(1.shl(24))
        context.sendBroadcast(intent)
    }
}
