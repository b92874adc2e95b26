package com.ixdario.fido.client.core

import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

/**
 * 显示或隐藏导航栏 (show, 默认显示)
 */
class ShowNavigationBarFunction : BridgeFunction<JSONObject> {
    override fun getId(): String {
        return "showNavigationBar"
    }

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        if (source !is WebPageHost) {
            return BridgeResult.fail(DGBridgeCode.INNER_ERROR.errCode, "source need impl IBridgePageModel")
        }
        source.pageConfig().pageInfoBean.isNavBarHidden = !param.optBoolean("show", true)
        source.pageConfig().notifyRefresh(source)
        return BridgeResult.success()
    }
}
