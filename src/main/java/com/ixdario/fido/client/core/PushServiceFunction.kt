package com.ixdario.fido.client.core

import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

/** jpushSetAlias: sets the push alias {"alias": ..}; the push SDK's answer gives {"alias": ..}. */
class PushServiceFunction : BridgeFunction<JSONObject> {
    override fun getId(): String = "jpushSetAlias"

    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        super.execute(source, param, callback)
        val alias = param.optString("alias")
        if (alias.isEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, DGBridgeCode.NON_EMPTY_PARAMETER.errMsg)
            return
        }
        PushNotifier.setAlias(source.context(), alias, object : StatusCallback {
            override fun onAliasSet(alias: String?) {
                callback.onSuccess(mapOf("alias" to alias))
            }

            override fun onAliasGot(alias: String?) {}

            override fun onAliasFailed(sequence: Int) {
                callback.onFail(DGBridgeCode.INNER_ERROR.errCode, DGBridgeCode.INNER_ERROR.errMsg)
            }

            override fun onAliasDeleted() {}
        })
    }
}
