/*
 * Queues an update for one of three widgets, chosen by the widgetId parameter, and answers
 * synchronously through createResult.
 */
package com.ixdario.fido.client.core

import com.bratetia.module.widget.DGWidgetManager
import org.json.JSONObject

class ReloadWidgetBridge: BridgeFunction<JSONObject> {

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        val widgetId = param.optString("widgetId")
        // A missing or unknown id matches no branch, so nothing is queued, yet the call still
        // returns success.
        when (widgetId) {
            "YSSWidget" -> {
                DGWidgetManager.yssWidget.enqueueUpdateWork(true)
            }
            "YSSYKMWidget" -> {
                DGWidgetManager.ykmWidget.enqueueUpdateWork(true)
            }
            "YSSCodeWidget" -> {
                DGWidgetManager.yssmWidget.enqueueUpdateWork(true)
            }
        }
        return BridgeResult.success()
    }

    override fun getId(): String {
        return "reloadWidgetTimelines"
    }
}
