package com.ixdario.fido.client.core

import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

/** jpushDeleteAlias: removes the push alias; answers once the push SDK has done it. */
class PushActionFunction : BridgeFunction<JSONObject> {
    override fun getId(): String = "jpushDeleteAlias"

    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        super.execute(source, param, callback)
        PushNotifier.deleteAlias(source.context(), object : StatusCallback {
            override fun onAliasSet(alias: String?) {}

            override fun onAliasGot(alias: String?) {}

            override fun onAliasFailed(sequence: Int) {
                callback.onFail(DGBridgeCode.INNER_ERROR.errCode, DGBridgeCode.INNER_ERROR.errMsg)
            }

            override fun onAliasDeleted() {
                callback.onSuccess()
            }
        })
    }
}
