/*
 * Answers the checkNetworkState bridge call with a map whose type is -1 when a system HTTP proxy
 * is set, -2 when a VPN network is connected, and otherwise 0.
 */
package com.ixdario.fido.client.core

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import com.bratetia.library.storage.DGStorage
import org.json.JSONObject

class NetworkStateHandler : BridgeFunction<JSONObject> {
    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        super.execute(source, param, callback)
        val isConnectedByProxy = isProxyConfigured
        val context = source.context()
        val isVpnConnected = isVpnConnected(context)
        // Proxy takes precedence over VPN: if both are present, the type is -1.
        val type = if (isConnectedByProxy) -1 else if (isVpnConnected) -2 else 0
        val enableProxyServer = DGStorage.defaultKvStorage.getBoolean("dokit_config_net_delegate", true)
        // When the stored dokit_config_net_delegate flag is false (it defaults to true), 0 is
        // reported whatever was detected.
        val result = if (enableProxyServer) type else 0
        callback.onSuccess(mapOf("type" to result))
    }

    /**
     * 获取bridge id
     */
    override fun getId(): String {
        return "checkNetworkState"
    }


    fun isVpnConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager!!.getNetworkInfo(ConnectivityManager.TYPE_VPN)
        return info?.isConnected == true
    }

    val isProxyConfigured: Boolean
        get() {
            val host = System.getProperty("http.proxyHost")
            // A missing port property reads as -1, so a proxy host alone does not count as
            // configured.
            val port = Integer.parseInt(System.getProperty("http.proxyPort") ?: "-1")
            return !TextUtils.isEmpty(host) && port != -1
        }

}
