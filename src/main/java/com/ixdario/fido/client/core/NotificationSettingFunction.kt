package com.ixdario.fido.client.core

import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

/**
 * 通知设置: opens the system's notification settings of this app; answers whether notifications were allowed.
 */
class NotificationSettingFunction : BridgeFunction<Any> {
    override fun getId(): String {
        return "notificationSetting"
    }

    override fun createResult(source: BridgeSource, param: Any): BridgeResult? {
        val context = source.context()
        val enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            BridgeResult.success(mapOf("authorized" to enabled))
        } catch (e: RuntimeException) {
            SettingsHelper.openSettings(context)
            BridgeResult.success(mapOf("authorized" to enabled))
        }
    }
}
