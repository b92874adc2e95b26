/*
 * Wraps an event payload and serializes it as a JSON object with a single eventData key; the event
 * handler passes it to listeners on trigger.
 */
package com.tencent.smtt.sdk.bridge.params

import com.tencent.smtt.sdk.bridge.utils.TBSJsonUtil
import org.json.JSONObject

class BridgeEventResp(val eventData: JSONObject?) {
    companion object {
        @JvmStatic
        fun toJson(eventResp: BridgeEventResp): String {
            return TBSJsonUtil.createJSON()
                    .put("eventData", eventResp.eventData)
                    .build().toString()
        }
    }
}
