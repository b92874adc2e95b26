/*
 * Bridge function "refreshAppConfig" that posts true on the bridge_home_refresh_config
 * LiveEventBus channel, then reports success with no result data.
 */
package com.ixdario.fido.client.core

import com.bratetia.library.livebus.LiveEventBus
import org.json.JSONObject

class RefreshAppConfigFunction : AbstractBridgeFunction<JSONObject>() {

    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        super.execute(source, param, callback)
        LiveEventBus.get<Boolean>("bridge_home_refresh_config").post(true)
        callback.onSuccess()
    }

    override fun getFunctionName(): String {
        return "refreshAppConfig"
    }
}
