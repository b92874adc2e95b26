/*
 * Event-bus request carrying the listener id, event name, post payload and once flag; isOnceEvent
 * is true only when once equals "1".
 */
package com.tencent.smtt.sdk.bridge.params

import android.text.TextUtils
import org.json.JSONObject

/**
 * jsBridge事件监听
 *
 */
class BridgeEventReq(
        val id: String?,
        val name: String?,
        val post: JSONObject?,
        private val once: String?,
        action: String?,
        param: JSONObject?
) : BridgeAction<JSONObject>() {

    fun isOnceEvent(): Boolean {
        return TextUtils.equals(once, "1")
    }

    init {
        this.action = action
        this.param = param
    }
}
