/*
 * Notification utilities: checks whether the app and a channel are enabled, creates channels and
 * plain notifications, and builds intents for the app details, app notification and channel
 * settings screens. isOreoOrLater gates the channel work, since channels exist only from API 26;
 * getChannelSettingsIntent needs API 26, so callers must guard it.
 */
package com.ixdario.fido.client.core

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bratetia.module.push.R

object NotificationHelper {
    /**
     * 判断通知权限是否开启
     */
    fun areNotificationsEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
    /**
     * 判断通知渠道是否可用
     */
    fun isChannelEnabled(context: Context, channelId: String): Boolean {
        // A channel that does not exist counts as disabled; otherwise only importance NONE means
        // it is off.
        val channel = NotificationManagerCompat.from(context)
            .getNotificationChannelCompat(channelId) ?: return false
        AppLog.logDebug("BRINOMEX-DGPush, importance is ${channel.importance}")
        return channel.importance != NotificationManagerCompat.IMPORTANCE_NONE
    }

    /**
     * 关闭通知
     */
    fun cancelAllNotifications(context: Context) {
        NotificationManagerCompat.from(context).cancelAll()
    }

    /**
     * 设置通知渠道
     */
    fun createChannel(
        context: Context,
        channelId: String,
        name: String,
        description: String
    ) {
        // Below API 26 nothing is created. The channel is made with high importance.
        if (isOreoOrLater()) {
            val channel = NotificationChannelCompat.Builder(
                channelId,
                NotificationManager.IMPORTANCE_HIGH
            )
                .setName(name)
                .setDescription(description)
                .build()
            NotificationManagerCompat.from(context).createNotificationChannel(channel)
        }
    }

    /**
     * 构建普通通知
     */
    fun buildNotification(
        context: Context,
        channelId: String,
        title: String,
        content: String
    ): Notification {
        // The notification is only built, not posted; the caller must hand it to the notification
        // manager.
        return NotificationCompat.Builder(context, channelId)
            .setContentTitle(title)
            .setContentText(content)
            .setSmallIcon(R.drawable.mtpush_notification_icon)
            .build()
    }
    fun getAppDetailsIntent(context: Context): Intent {
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        // The package URI points the system app info page at this app.
        intent.data = Uri.parse("package:${context.packageName}")
        return intent
    }
    fun getNotificationSettingsIntent(context: Context): Intent {
        val intent = Intent()
        when {
            // API 26 and later use the public action and package extra; earlier versions use the
            // raw action string with the "app_package" extra. "_app_uid" is added in both cases.
            isOreoOrLater() -> {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            }
            else -> {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", context.packageName)
            }
        }
        intent.putExtra("_app_uid", context.applicationInfo.uid)
        return intent
    }
    @RequiresApi(Build.VERSION_CODES.O)
    fun getChannelSettingsIntent(context: Context, channelId: String): Intent {
        val intent = Intent()
        // Opens the settings of one channel; both the package and the channel id extras are set.
        intent.action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
        return intent
    }
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.O)
    fun isOreoOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }
}
