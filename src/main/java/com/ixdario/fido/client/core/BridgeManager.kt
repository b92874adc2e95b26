package com.ixdario.fido.client.core

import android.annotation.SuppressLint
import android.content.Context

/**
 * 桥接配置中心: 按站点 (host 前缀) 保存 [BridgeConfig], 各站点的函数表见 [PermissionStore]
 */
class BridgeManager private constructor() {

    private val configs = HashMap<String, BridgeConfig>()

    private var context: Context? = null

    private var enabled = true

    fun initContext(context: Context) {
        this.context = context
    }

    fun getContext(): Context? = context

    fun addConfig(config: BridgeConfig) {
        configs[config.prefix] = config
    }

    /**
     * 未注册的站点直接抛出, 调用方立即失败
     */
    fun getConfig(host: String): BridgeConfig {
        return configs[host] ?: throw NullPointerException("can not find host[$host] config, please add first")
    }

    fun getConfig(host: EventHostContext): BridgeConfig = getConfig(host.sourceHost())

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean = enabled

    /**
     * 日志随 JsBridge 开关 (调试包) 一起打开
     */
    fun isLogEnabled(): Boolean = enabled

    fun forHost(host: String): PermissionStore = PermissionStore.register(host)

    fun clearPermissions(host: String) {
        PermissionStore.remove(host)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private val instance = BridgeManager()

        @JvmStatic
        fun getInstance(): BridgeManager = instance
    }
}
