package com.ixdario.fido.client.core

import android.graphics.Color
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

/**
 * 状态栏背景色与文字颜色 (statusColor, statusBarStyle)
 */
class StatusBarColorFunction : BridgeFunction<JSONObject> {
    override fun getId(): String {
        return "statusBarColor"
    }

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        if (source !is WebPageHost) {
            return BridgeResult.fail(DGBridgeCode.INNER_ERROR.errCode, "source need impl IBridgePageModel")
        }
        val pageInfoBean = source.pageConfig().pageInfoBean
        if (param.has("statusColor")) {
            pageInfoBean.statusBarBgColor = DGResource.getColor(param.optString("statusColor"), Color.WHITE)
        }
        if (param.has("statusBarStyle")) {
            pageInfoBean.statusBarTintColor = DGResource.getColor(param.optString("statusBarStyle"), Color.BLACK)
        }
        source.pageConfig().notifyRefresh(source)
        return BridgeResult.success()
    }
}
