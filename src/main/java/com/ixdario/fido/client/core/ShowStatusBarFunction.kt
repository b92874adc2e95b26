package com.ixdario.fido.client.core

import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

/**
 * 显示或隐藏状态栏 (show, 默认显示)
 */
class ShowStatusBarFunction : BridgeFunction<JSONObject> {
    override fun getId(): String {
        return "showStatusBar"
    }

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        if (source !is WebPageHost) {
            return BridgeResult.fail(DGBridgeCode.INNER_ERROR.errCode, "source need impl IBridgePageModel")
        }
        source.pageConfig().pageInfoBean.isShowStatusBar = param.optBoolean("show", true)
        source.pageConfig().notifyRefresh(source)
        return BridgeResult.success()
    }
}
