package com.ixdario.fido.client.core

import org.json.JSONObject

/** jpushGetBadge: answers the badge count that jpushSetBadge last set, as {"badge": n}. */
class PushBridgeFunction : BridgeFunction<JSONObject> {
    override fun getId(): String = "jpushGetBadge"

    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        super.execute(source, param, callback)
        callback.onSuccess(mapOf("badge" to PushNotifier.getBadge()))
    }
}
