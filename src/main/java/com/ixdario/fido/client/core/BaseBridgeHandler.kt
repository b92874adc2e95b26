/*
 * Base for bridge functions whose parameter is a JSONObject; holds a shared zone-name constant.
 */
package com.ixdario.fido.client.core

import org.json.JSONObject

/**
 * 以 JSONObject 为参数的桥接方法基类
 */
abstract class BaseBridgeHandler : BridgeFunction<JSONObject> {
    companion object {
        const val ZONE_NAME = "DGAuthZone"
    }
}
