package com.ixdario.fido.client.core

import com.bratetia.module.widget.DGWidgetManager
import org.json.JSONObject

class ReloadWidgetBridge: BridgeFunction<JSONObject> {

    override fun invokeSync(source: BridgeSource, param: JSONObject): BridgeResult? {
        val widgetId = param.optString("widgetId")
        // Unknown widget ids are ignored and still return success.
        when (widgetId) {
            "YSSWidget" -> {
                DGWidgetManager.getYssWidget().reloadTimelines(true)
            }
            "YSSYKMWidget" -> {
                DGWidgetManager.getYkmWidget().reloadTimelines(true)
            }
            "YSSCodeWidget" -> {
                DGWidgetManager.getYssmWidget().reloadTimelines(true)
            }
        }
        return BridgeResult.success()
    }

    /**
     * Callers address this bridge by this id, so renaming it breaks them.
     */
    override fun getId(): String {
        return "reloadWidgetTimelines"
    }
}
