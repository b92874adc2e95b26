/*
 * A bridge call request with an optional callback key; hasCallbackKey is true only when that key
 * is non-null and non-empty.
 */
package com.mpaas.library.bridge.params

import android.text.TextUtils
import androidx.annotation.Keep

/**
 * js call req data
 */
@Keep
class BridgeCallReq<T>(private val callbackKey: String?, action: String?, param: T?) : BridgeAction<T>(action, param) {
    fun hasCallbackKey(): Boolean {
        return !TextUtils.isEmpty(this.callbackKey)
    }
}
