/*
 * Carries a response payload, a status code and an optional header map, with a toString that lists
 * all three.
 */
package com.bratetia.module.bridge.bean

class BridgeRequestResp(val data: Any?, val statusCode: Int, val header: Map<String, String?>? = null) {
    override fun toString(): String {
        return "BridgeRequestResp(data=$data, statusCode=$statusCode, header=$header)"
    }
}
