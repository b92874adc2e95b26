/*
 * Turns a bridge event response into a JSON string. toJson converts data into a JSONObject where
 * it can and adds cbkMethod under "cbk". It then either wraps the result under "eventData" or
 * serializes it directly, depending on eventData.
 */
package com.mpaas.library.bridge.params

import androidx.annotation.Keep
import base.mapping.json.convert.converter.JsonConverter
import org.json.JSONException
import org.json.JSONObject

@Keep
class BridgeEventResp(
    val data: Any? = null,
    val cbkMethod: String? = null,
    val eventData: Boolean = true
) {

    companion object {
        @JvmStatic
        fun toJson(resp: BridgeEventResp): String {
            // Null data becomes an empty object. Other values go through the shared converter, and
            // a missing converter or a null result falls back to the raw data.
            val data = when {
                resp.data == null -> JSONObject()
                resp.data is JSONObject -> resp.data
                resp.data is String -> JsonConverter.Holder.instance.stringToJson()?.convert(resp.data)
                else -> JsonConverter.Holder.instance.stringToJson()?.convert(
                    JsonConverter.Holder.instance.objectToString()?.convert(resp.data)
                )
            } ?: resp.data
            if (data is JSONObject && !resp.cbkMethod.isNullOrEmpty()) {
                data.put("cbk", resp.cbkMethod).toString()
            }
            return if (resp.eventData) {
                JSONObject().apply {
                    try {
                        put("eventData", data ?: resp.data)
                    } catch (ignored: JSONException) {
                        "JSON序列化失败"
                    }
                }.toString()
            } else {
                // If no converter gives a string, this uses toString, then an empty string when
                // data is null.
                JsonConverter.Holder.instance.objectToString()?.convert(data) ?: data?.toString()
                ?: ""
            }
        }
    }
}
