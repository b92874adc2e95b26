/*
 * Bridge function that clears the app's push notifications for the calling source's context and
 * answers through the callback.
 */
package com.ixdario.fido.client.core

import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

class JPushNotificationClearer : BridgeFunction<JSONObject> {
    override fun getId(): String {
        return "jpushRemoveAllNotification"
    }

    override fun execute(
        source: BridgeSource,
        param: JSONObject,
        callback: BridgeCallback
    ) {
        super.execute(source, param, callback)
        try {
            PushNotifier.clearNotifications(source.context())
            callback.onSuccess()
        } catch (e: Exception) {
            // Failures are logged and reported as an inner-error code with the exception message
            // instead of being rethrown.
            AppLog.logException(e, "BRINOMEX-DGPush, clear notification fail");
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, e.message)
        }
    }
}
