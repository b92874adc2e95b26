package com.ixdario.fido.client.core

import android.graphics.Color
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

/**
 * 状态栏文字颜色 (白色时为浅色文字)
 */
class SetStatusBarTextColorFunction : BridgeFunction<JSONObject> {
    override fun getId(): String {
        return "setStatusBarTextColor"
    }

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        if (source !is WebPageHost) {
            return BridgeResult.fail(DGBridgeCode.INNER_ERROR.errCode, "source need impl IBridgePageModel")
        }
        source.pageConfig().pageInfoBean.statusBarTintColor = DGResource.getColor(param.optString("color"), Color.BLACK)
        source.pageConfig().notifyRefresh(source)
        return BridgeResult.success()
    }
}
