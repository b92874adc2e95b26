/*
 * Holds the parameters of a request to open a new window: target url, tag, payload, type and
 * screen orientation settings.
 */
package com.bratetia.module.bridge.bean

/**
 * 导航到新窗口
 */
class BridgeNavigatorReq {
    /**
     * level is a val fixed at 1, so unlike the other fields it can never change.
     */
    val level: Int = 1

    var url: String? = null
        private set

    var tag: String? = null
        private set

    var data: Any? = null
        private set

    /**
     * type defaults to 0, which differs from SYSTEM (1).
     */
    var type: Int = 0
        private set

    var ignoreTop: Boolean = false
        private set

    var supportedScreenOrientation: Int? = null

    /**
     * 首次启动时屏幕方向
     */
    var firstShowOrientation: String? = null

    companion object {
        // 系统webview
        const val SYSTEM = 1
    }
}
