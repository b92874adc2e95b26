/*
 * Generic base that holds an action name and a typed param, plus the JSON key names used for them.
 */
package com.tencent.smtt.sdk.bridge.params

/**
 * 基础数据
 */
open class BridgeAction<T> {
    var action: String? = null

    var param: T? = null

    companion object {
        @JvmStatic
        val KEY_ACTION = "action"

        @JvmStatic
        val KEY_PARAM = "param"

        @JvmStatic
        val KEY_CALLBACK_KEY = "callbackKey"
    }
}
