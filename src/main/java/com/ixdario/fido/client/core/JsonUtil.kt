package com.ixdario.fido.client.core

import org.json.JSONArray
import org.json.JSONObject

/**
 * Map 与 JSON 之间的转换
 */
object JsonUtil {

    /**
     * null 值写为 JSONObject.NULL，键保留
     */
    @JvmStatic
    fun toJsonObject(map: Map<String, Any?>): JSONObject {
        val json = JSONObject()
        map.forEach { (key, value) -> json.put(key, value ?: JSONObject.NULL) }
        return json
    }

    @JvmStatic
    fun toJson(map: Map<String, Any?>): String = toJsonObject(map).toString()

    @JvmStatic
    fun putList(json: JSONObject, key: String, list: List<Any?>): JSONObject {
        return json.put(key, JSONArray(list))
    }
}
