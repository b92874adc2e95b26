package com.ixdario.fido.client.core

import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

/**
 * notificationChannel: creates the channel {"channelId", "name", "des"} when a name is given, and answers
 * whether notifications on it are enabled, as {"enabled": bool}.
 */
class PushModuleFunction : BridgeFunction<JSONObject> {
    override fun getId(): String = "notificationChannel"

    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        super.execute(source, param, callback)
        val channelId = param.optString("channelId")
        if (channelId.isEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, DGBridgeCode.NON_EMPTY_PARAMETER.errMsg)
            return
        }
        val name = param.optString("name")
        if (name.isNotEmpty()) {
            NotificationHelper.createChannel(source.context(), channelId, name, param.optString("des"))
        }
        callback.onSuccess(mapOf("enabled" to NotificationHelper.isChannelEnabled(source.context(), channelId)))
    }
}
