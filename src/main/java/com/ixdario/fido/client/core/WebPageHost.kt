package com.ixdario.fido.client.core

import android.util.SparseArray
import com.bratetia.module.bridge.model.BridgePageConfig

interface WebPageHost {
    /**
     * 获取页面配置信息
     */
    fun pageConfig(): BridgePageConfig

    /**
     * 刷新页面
     */
    fun refresh(config: BridgePageConfig): Unit

    /**
     * 保存属性数据
     * @param key 要保存数据的key
     * @param value 要保存的属性数据
     */
    fun putExtra(key: String, value: Any?)

    /**
     * 获取数据
     * @param extraKey 数据的key
     */
    fun <T> getExtra(extraKey: String, clazz: Class<T>? = null): T?

    /**
     * 获取数据
     * @param extraKey 数据的key
     */
    fun getExtra(extraKey: String): Any?

    /**
     * webview多窗口的页面配置
     */
    fun windowPageConfigs(): SparseArray<BridgePageConfig>?

}
