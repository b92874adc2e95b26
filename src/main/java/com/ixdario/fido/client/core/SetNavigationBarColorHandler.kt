package com.ixdario.fido.client.core

import android.graphics.Color
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

/**
 * 导航栏前景色 (标题、按钮) 与背景色
 */
class SetNavigationBarColorHandler : BridgeFunction<JSONObject> {
    override fun getId(): String {
        return "setNavigationBarColor"
    }

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        if (source !is WebPageHost) {
            return BridgeResult.fail(DGBridgeCode.INNER_ERROR.errCode, "source need impl IBridgePageModel")
        }
        val pageInfoBean = source.pageConfig().pageInfoBean
        if (param.optString("frontColor").isNotEmpty()) {
            val frontColor = DGResource.getColor(param.optString("frontColor"), Color.BLACK)
            pageInfoBean.navBarTintColor = frontColor
            pageInfoBean.titleTextColor = frontColor
        }
        if (param.optString("backgroundColor").isNotEmpty()) {
            pageInfoBean.navBarBgColor = DGResource.getColor(param.optString("backgroundColor"))
        }
        source.pageConfig().notifyRefresh(source)
        return BridgeResult.success()
    }
}
