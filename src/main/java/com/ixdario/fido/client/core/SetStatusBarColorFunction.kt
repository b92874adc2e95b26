package com.ixdario.fido.client.core

import android.graphics.Color
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

/**
 * 状态栏背景色
 */
class SetStatusBarColorFunction : BridgeFunction<JSONObject> {
    override fun getId(): String {
        return "setStatusBarColor"
    }

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        if (source !is WebPageHost) {
            return BridgeResult.fail(DGBridgeCode.INNER_ERROR.errCode, "source need impl IBridgePageModel")
        }
        source.pageConfig().pageInfoBean.statusBarBgColor = DGResource.getColor(param.optString("color"), Color.WHITE)
        source.pageConfig().notifyRefresh(source)
        return BridgeResult.success()
    }
}
