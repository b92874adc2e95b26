/*
 * Bridge function for "getVoiceOverStatus". It uses the caller's context to reach the
 * accessibility service and reports whether touch exploration is enabled as a boolean status
 * field.
 */
package com.ixdario.fido.client.core

import android.content.Context
import android.view.accessibility.AccessibilityManager
import org.json.JSONObject

internal class VoiceOverStatusHandler() : BridgeFunction<JSONObject> {

    override fun getId(): String {
        return "getVoiceOverStatus"
    }

    override fun createResult(
        source: BridgeSource, param: JSONObject
    ): BridgeResult? {
        val ctx = source.context()
        val manager = ctx.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        val result = JSONObject()
        result.put("status", manager.isTouchExplorationEnabled)
        return BridgeResult.of(result)
    }
}
