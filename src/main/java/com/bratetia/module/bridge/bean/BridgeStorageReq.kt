/*
 * Describes a storage request that Gson decodes, with each field bound to a JSON key. Private
 * setters leave the values readable but not assignable from outside, and absent keys keep the null
 * or false defaults.
 */
package com.bratetia.module.bridge.bean

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * 存储数据-请求
 */
class BridgeStorageReq {
    @SerializedName("key")
    var key: String? = null
        private set

    /**
     * Kept as a JsonElement, so any JSON shape is held without being parsed further.
     */
    @SerializedName("data")
    var data: JsonElement? = null
        private set

    /**
     * The JSON key "public" is read into open.
     */
    @SerializedName("public")
    var open: Boolean = false
        private set

    @SerializedName("sync")
    var sync: Boolean = false
        private set

    @SerializedName("scope")
    var scope: List<String>? = null
        private set

    @SerializedName("uid")
    var uid: String? = null
        private set

    @SerializedName("source")
    var source: String? = null
        private set
}
