/*
 * Singleton that watches connectivity and passes each change on to its registered listeners. init
 * creates and registers the ConnectivityMonitor, whose callback drives onNetworkChanged. On
 * connect, the status pair's JSON is dispatched as an onNetworkStatusChange event, and every
 * listener gets the pair plus the type from NetworkUtils.t(). On disconnect, each listener's c()
 * is called. Listeners live in a CopyOnWriteArrayList, so adding or removing one during a
 * notification does not disturb the iteration.
 */
package com.ixdario.fido.client.core

import android.app.Application
import com.blankj.utilcode.util.NetworkUtils
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

object NetworkMonitor {

    /**
     * 监听器列表，用于添加和移除监听动作。
     * 使用 CopyOnWriteArrayList，支持多线程
     */
    val listeners = CopyOnWriteArrayList<NetworkChangeListener>()
    /**
     * Set only by init. Calling destroy before init throws UninitializedPropertyAccessException,
     * which destroy catches and logs as a warning.
     */
    private lateinit var connectivityMonitor: ConnectivityMonitor

    fun init(application: Application) {
        connectivityMonitor = ConnectivityMonitor(application.applicationContext) { isConnected, networkType ->
            onNetworkChanged(application, isConnected, networkType)
        }.apply {
            register()
        }
    }

    fun destroy() {
        try {
            connectivityMonitor.unregister()
        } catch (e: Exception) {
            AppLog.logWarn("", e)
        }
    }

    fun addListener(listener: NetworkChangeListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: NetworkChangeListener) {
        listeners.remove(listener)
    }

    /**
     * 监听到网络状态变更，并通知订阅者。
     * 如果网络连接成功，则返回联通状态参数，为 json 格式，否则说明网络未联通；
     *
     * @param application
     * @param isConnected
     */
    private fun onNetworkChanged(application: Application, isConnected: Boolean, networkType: NetworkUtils.NetworkType) {
        if (isConnected) {
            // netPair.second is the event payload, while listeners receive the whole pair.
            val netPair = NetworkProxyChecker.getNetworkStatus(application)
            EventBusPlugin.getInstance().dispatchEvent("onNetworkStatusChange", netPair.second)
            val wifiType = NetworkUtils.t()
            listeners.forEach { listener ->
                listener.onStatusChanged(netPair, wifiType)
            }
        } else {
            listeners.forEach { listener ->
                listener.c()
            }
        }
    }

    interface NetworkChangeListener: NetworkUtils.j{
        fun onStatusChanged(pair: Pair<Boolean, JSONObject>, networkType: NetworkUtils.NetworkType)
    }
}
