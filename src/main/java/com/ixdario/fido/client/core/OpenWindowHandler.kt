package com.ixdario.fido.client.core

import com.bratetia.library.router.impl.DGRouter
import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

/**
 * 新窗口打开页面 (url), 可指定页面支持的屏幕方向与首次显示方向
 */
class OpenWindowHandler : BridgeFunction<JSONObject> {
    override fun getId(): String {
        return "openWindow"
    }

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        val url = param.optString("url")
        if (url.isEmpty()) {
            return BridgeResult.fail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "url不可为空")
        }
        val navigator = DGRouter.with(source.context()).host("bridge").path("fragment_web_view")
            .putString("open_url", url)
        if (param.has("supportedScreenOrientation")) {
            navigator.putInt("page_supported_orientation", param.optInt("supportedScreenOrientation"))
        }
        if (param.optString("firstShowOrientation").isNotEmpty()) {
            navigator.putString("page_orientation", param.optString("firstShowOrientation"))
        }
        navigator.forward()
        return BridgeResult.success()
    }
}
