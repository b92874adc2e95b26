package com.ixdario.fido.client.core

import android.graphics.Color
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

/**
 * 页面背景色
 */
class SetBackgroundColorFunction : BridgeFunction<JSONObject> {
    override fun getId(): String {
        return "setBackgroundColor"
    }

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        if (source !is WebPageHost) {
            return BridgeResult.fail(DGBridgeCode.INNER_ERROR.errCode, "source need impl IBridgePageModel")
        }
        source.uiController().sourceView()?.setBackgroundColor(DGResource.getColor(param.optString("backgroundColor"), Color.WHITE))
        return BridgeResult.success()
    }
}
