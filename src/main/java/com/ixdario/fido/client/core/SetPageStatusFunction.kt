package com.ixdario.fido.client.core

import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

/**
 * 保存页面状态 (status), 页面再次进入时可读取
 */
class SetPageStatusFunction : BridgeFunction<JSONObject> {
    override fun getId(): String {
        return "setPageStatus"
    }

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        if (source !is WebPageHost) {
            return BridgeResult.fail(DGBridgeCode.INNER_ERROR.errCode, "source need impl IBridgePageModel")
        }
        source.putExtra("pageStatus", param.opt("status"))
        return BridgeResult.success()
    }
}
