/*
 * Receives callbacks from the MTCommonReceiver base, each override first passing the call to the
 * super implementation. Alias results go to the callback held by StatusCallbackHolder, chosen by
 * the message's code and sequence. On connect, the registration id is fetched and, if present,
 * broadcast as an onPushRegistrationId event through EventBusPlugin and handed to StatsReporter.
 * The notification, status, token and wake callbacks only write a line through AppLog, while the
 * custom, tag and mobile number callbacks log nothing.
 */
package com.bratetia.module.push.jpush

import android.content.Context
import android.text.TextUtils
import com.brinomex.privates.common.component.MTCommonReceiver
import com.brinomex.privates.core.api.MTCorePrivatesApi
import com.brinomex.privates.core.api.WakeMessage
import com.brinomex.privates.push.api.AliasMessage
import com.brinomex.privates.push.api.CustomMessage
import com.brinomex.privates.push.api.MobileNumberMessage
import com.brinomex.privates.push.api.NotificationMessage
import com.brinomex.privates.push.api.PlatformTokenMessage
import com.brinomex.privates.push.api.TagMessage
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.EventBusPlugin
import com.ixdario.fido.client.core.StatsReporter
import com.ixdario.fido.client.core.StatusCallbackHolder
import org.json.JSONObject

class JpushReceiver : MTCommonReceiver() {

    override fun onAliasMessage(context: Context?, aliasMessage: AliasMessage?) {
        super.onAliasMessage(context, aliasMessage)
        // debug text is built but never logged
        StringBuilder().append("onAliasMessage: ").append(aliasMessage)

        // When no callback is registered or the message is null, the null-safe chain makes the
        // whole call a silent no-op.
        StatusCallbackHolder.getInstance().getCallback()?.let { callback ->
            aliasMessage?.run {
                // Code 0 means the operation worked, and the sequence then tells which alias
                // operation finished.
                when (code) {
                    0 -> {
                        // Sequence 1 reports a set, 2 a query and 3 a deletion; any other sequence
                        // with code 0 is dropped without reaching the callback.
                        when (sequence) {
                            1 -> callback.onAliasSet(this.alias)
                            2 -> callback.onAliasGot(this.alias)
                            3 -> callback.onAliasDeleted()
                        }
                    }
                    // a non-zero code reports a failed alias operation
                    else -> callback.onAliasFailed(sequence)
                }
            }
        }
    }

    /**
     * Only a change to connected does further work; a disconnect is just logged.
     */
    override fun onConnectStatus(context: Context?, connected: Boolean) {
        super.onConnectStatus(context, connected)
        AppLog.logError("$logTag, onConnectStatus: $connected")
        if (connected) {
            // The id is read again on every connect, so each repeated connect dispatches the event
            // and sets the client id once more.
            MTCorePrivatesApi.getRegistrationId(context).also {
                // debug text is built but never logged
                StringBuilder().append("onConnectStatus registrationId: ").append(it)
                // A null or empty id is logged, and then neither the event nor the stats report is
                // sent.
                if (it.isNullOrEmpty()) {
                    AppLog.logError("$logTag, jpush token is null")
                } else {
                    // Listeners get a JSON object with the single key registrationId, e.g.
                    // {"registrationId":"abc"}.
                    EventBusPlugin.getInstance().dispatchEvent(
                        "onPushRegistrationId",
                        JSONObject().apply { put("registrationId", it) }
                    )
                    if (!TextUtils.isEmpty(it)) {
                        StatsReporter.getInstance().setPushClientId(it)
                    }
                }
            }
        }
    }

    override fun onCustomMessage(context: Context?, customMessage: CustomMessage?) {
        super.onCustomMessage(context, customMessage)
        // debug text is built but never logged
        StringBuilder().append("onCustomMessage: ").append(customMessage)
    }

    /**
     * The three notification callbacks differ only in the label logged before the message.
     */
    override fun onNotificationArrived(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotificationArrived(context, notificationMessage)
        AppLog.logError("$logTag, onNotificationArrived: $notificationMessage")
    }

    override fun onNotificationClicked(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotificationClicked(context, notificationMessage)
        AppLog.logError("$logTag, onNotificationClicked: $notificationMessage")
    }

    override fun onNotificationDeleted(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotificationDeleted(context, notificationMessage)
        AppLog.logError("$logTag, onNotificationDeleted: $notificationMessage")
    }

    override fun onNotificationStatus(context: Context?, enabled: Boolean) {
        super.onNotificationStatus(context, enabled)
        AppLog.logError("$logTag, onNotificationStatus: $enabled")
    }

    override fun onPlatformToken(context: Context?, platformTokenMessage: PlatformTokenMessage?) {
        super.onPlatformToken(context, platformTokenMessage)
        // Either part prints as null when the message itself is null.
        AppLog.logError("$logTag, onPlatformToken: ${platformTokenMessage?.platform} = ${platformTokenMessage?.token}")
    }

    override fun onTagMessage(context: Context?, tagMessage: TagMessage?) {
        super.onTagMessage(context, tagMessage)
        // debug text is built but never logged
        StringBuilder().append("onTagMessage: ").append(tagMessage)
    }

    override fun onWake(context: Context?, wakeMessage: WakeMessage?) {
        super.onWake(context, wakeMessage)
        // The wake message is not included in the log.
        AppLog.logError("$logTag, onWake: ")
    }

    override fun onMobileNumber(context: Context?, mobileNumberMessage: MobileNumberMessage?) {
        // Only defers to the base; the message is never read.
        super.onMobileNumber(context, mobileNumberMessage)
    }

    companion object {
        /**
         * Prefix on every AppLog line written by this receiver.
         */
        const val logTag = "AURORA-DGPush"
    }
}
