/*
 * Manages the foreground notification for a CloudLinkService. On construction it gets the
 * NotificationManager and, on Android O and later, creates the low-importance channel that
 * notifications must use on those versions. startNotification builds the ongoing notification once
 * and puts the service in the foreground with it. stopNotification cancels this app's
 * notifications and takes the service out of the foreground, removing its notification.
 */
package com.ixdario.fido.client.core

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import androidx.core.app.NotificationCompat
import com.bratetia.module.hwlink.service.CloudLinkService

class CloudLinkNotifier(private val service: CloudLinkService) : ContextWrapper(service) {

    private var notificationManager: NotificationManager? = null

    private var notificationBuilder: NotificationCompat.Builder? = null

    companion object {
        const val NOTIFICATION_ID = 101
        const val CHANNEL_ID = "cloudLink_service_id"
        const val CHANNEL_NAME = "cloudLink_service_name"
    }

    init {
        initChannel()
    }

    private fun initChannel() {
        notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW posts the notification without sound.
            val notificationChannel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationChannel.setShowBadge(false)
            notificationManager?.createNotificationChannel(notificationChannel)
        }
    }

    fun stopNotification(){
        notificationManager?.cancelAll()
        // 关闭服务并移除通知
        service.stopForeground(true)
    }

    fun getNotificationBuilder(): NotificationCompat.Builder? {
        return notificationBuilder
    }

    fun startNotification(){
        // The builder is created only once and then reused, so repeated calls post under the same
        // NOTIFICATION_ID and update the existing notification instead of adding another.
        if (notificationBuilder == null) {
            notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(applicationInfo.icon)
                .setOngoing(true)
        }
        service.startForeground(NOTIFICATION_ID, this.getNotificationBuilder()?.build())
    }
}
