/*
 * Bridge function that answers "getNetworkType" by mapping the device's current connection type to
 * a lowercase label under the key networkType.
 */
package com.ixdario.fido.client.core

import com.blankj.utilcode.util.NetworkUtils
import org.json.JSONObject

internal class NetworkTypeHandler : BridgeFunction<JSONObject> {
    override fun getId(): String {
        return "getNetworkType"
    }

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        val type = NetworkUtils.getNetworkType()
        // Any type not listed here falls through to "unknown". The param object is never read.
        val networkType = when (type) {
            NetworkUtils.NetworkType.NETWORK_ETHERNET -> "ethernet"
            NetworkUtils.NetworkType.NETWORK_WIFI -> "wifi"
            NetworkUtils.NetworkType.NETWORK_5G -> "5g"
            NetworkUtils.NetworkType.NETWORK_4G -> "4g"
            NetworkUtils.NetworkType.NETWORK_3G -> "3g"
            NetworkUtils.NetworkType.NETWORK_2G -> "2g"
            NetworkUtils.NetworkType.NETWORK_NO -> "none"
            else -> "unknown"
        }
        return BridgeResult.of(mapOf("networkType" to networkType))
    }

}
