/*
 * Base payload for bridge calls, an action plus a typed param, with the JSON key names for action,
 * param and callback key.
 */
package com.mpaas.library.bridge.params

import androidx.annotation.Keep

@Keep
open class BridgeAction<T>(
        val action: String?,
        val param: T?
) {
    companion object {
        @JvmStatic
        val KEY_CALLBACK_KEY = "callbackKey"
        @JvmStatic
        val KEY_ACTION = "action"
        @JvmStatic
        val KEY_PARAM = "param"
    }
}
