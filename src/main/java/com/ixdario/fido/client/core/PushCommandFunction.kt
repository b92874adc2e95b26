package com.ixdario.fido.client.core

import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

/** openNotificationSetting: opens the app's notification settings (a channel's, by the device's push provider). */
class PushCommandFunction : BridgeFunction<JSONObject> {
    override fun getId(): String = "openNotificationSetting"

    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        super.execute(source, param, callback)
        try {
            PushNotifier.openSettings(source.context(), param.optString("channelId"))
            callback.onSuccess()
        } catch (e: Exception) {
            AppLog.logException(e, "BRINOMEX-DGPush, open notification setting fail")
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, e.message)
        }
    }
}
