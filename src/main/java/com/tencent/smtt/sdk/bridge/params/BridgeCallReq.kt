/*
 * Bridge call request carrying an optional callbackKey with an action and a JSON param;
 * notNullParam returns an empty object when param is null.
 */
package com.tencent.smtt.sdk.bridge.params

import android.text.TextUtils
import org.json.JSONObject

class BridgeCallReq(
        val callbackKey: String?,
        action: String?,
        param: JSONObject?) :
        BridgeAction<JSONObject>() {
    fun hasCallbackKey(): Boolean = !TextUtils.isEmpty(callbackKey)

    fun notNullParam(): JSONObject = param ?: JSONObject()

    init {
        this.action = action
        this.param = param
    }
}
