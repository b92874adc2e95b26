package com.ixdario.fido.client.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.json.JSONObject

/**
 * Tells whether the current network goes through a proxy or a VPN.
 * The first value is true when it does (not a safe network); the JSON says which.
 */
object NetworkProxyChecker {

    @JvmStatic
    fun getNetworkStatus(context: Context): Pair<Boolean, JSONObject> {
        val proxy = !System.getProperty("http.proxyHost").isNullOrEmpty()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val caps = cm?.getNetworkCapabilities(cm.activeNetwork)
        val vpn = caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
        val json = JSONObject().put("proxy", proxy).put("vpn", vpn)
        return Pair(proxy || vpn, json)
    }
}
