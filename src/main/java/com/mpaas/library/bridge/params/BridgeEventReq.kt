/*
 * An event-bus request from JS: listener id, event name, trigger payload post and a once flag;
 * isOnceEvent is true only when once equals "1".
 */
package com.mpaas.library.bridge.params

import android.text.TextUtils
import androidx.annotation.Keep
import org.json.JSONObject

@Keep
open class BridgeEventReq<T>(
        val id: String?,
        val name: String?,
        val post:JSONObject?,
        private val once: String?,
        action: String?,
        param: T?
) : BridgeAction<T>(action, param) {

    fun isOnceEvent(): Boolean {
        return TextUtils.equals(once, "1")
    }
}
