package com.ixdario.fido.client.core

import android.app.Notification
import android.content.Context
import android.os.Build
import com.brinomex.privates.push.api.MTPushPrivatesApi

/**
 * The app's push entry: starts the push client, gives its registration id, and sets badges and
 * clears notifications the way the device's maker wants.
 */
object PushNotifier {
    private var client: PushClientBase? = null

    private val provider: PushProvider by lazy {
        when (Build.MANUFACTURER?.lowercase()) {
            "vivo" -> VivoBadgeHandler()
            "xiaomi" -> XiaomiBadgeHandler()
            else -> BrinoMexPushProvider()
        }
    }

    /** (Re)starts the push client with the current server list. */
    @JvmStatic
    fun start(context: Context) {
        val app = context.applicationContext
        client?.onRelease(app)
        client = JPushClient(app).also { it.init(app) }
    }

    @JvmStatic
    fun getSeparator(): String = PushConfig.ipSeparator()

    @JvmStatic
    fun getConfigKey(): String = PushConfig.ipCacheKey()

    @JvmStatic
    fun getConfigSizeKey(): String = PushConfig.ipSizeKey()

    @JvmStatic
    fun getRegistrationId(context: Context): String? =
        (client ?: JPushClient(context.applicationContext)).getToken(context)

    /** The maker's own push token; no maker channel is built in, so none. */
    @JvmStatic
    fun getManufacturerToken(context: Context): String? = null

    @JvmStatic
    fun setBadge(context: Context, badge: Int, notification: Notification? = null) {
        provider.setBadge(context, badge, notification)
    }

    @JvmStatic
    fun clearBadge(context: Context) {
        provider.resetBadge(context)
    }

    @JvmStatic
    fun clearNotifications(context: Context) {
        provider.clearNotification(context)
    }

    @JvmStatic
    fun getBadge(): Int = MTPushPrivatesApi.getNotificationBadge()

    @JvmStatic
    fun openSettings(context: Context, channelId: String?) {
        provider.openSettings(context, channelId)
    }

    /** Alias calls: the push SDK answers through JpushReceiver by sequence (1 set, 2 get, 3 delete) to [callback]. */
    @JvmStatic
    fun setAlias(context: Context, alias: String, callback: StatusCallback) {
        StatusCallbackHolder.getInstance().setCallback(callback)
        MTPushPrivatesApi.setAlias(context, 1, alias)
    }

    @JvmStatic
    fun requestAlias(context: Context, callback: StatusCallback) {
        StatusCallbackHolder.getInstance().setCallback(callback)
        MTPushPrivatesApi.getAlias(context, 2)
    }

    @JvmStatic
    fun deleteAlias(context: Context, callback: StatusCallback) {
        StatusCallbackHolder.getInstance().setCallback(callback)
        MTPushPrivatesApi.deleteAlias(context, 3)
    }
}
