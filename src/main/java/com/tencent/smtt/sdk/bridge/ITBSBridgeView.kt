package com.tencent.smtt.sdk.bridge

import android.view.View

/**
 * TBS bridge view methods
 *
 */
interface ITBSBridgeView {

    /**
     * 获取可操作的view
     *
     * @return View
     */
    val bridgeView: View

    /**
     * 重新加载当前页面
     */
    fun reload()

    /**
     * 页面后退，返回值是是否响应返回key事件
     *
     * @return 是否响应返回key事件
     */
    fun goBack(): Boolean

    /**
     * 页面前进
     *
     * @return true：能前进，否则不
     */
    fun goForward(): Boolean

    /**
     * 关闭当前页面
     */
    fun close()
}
