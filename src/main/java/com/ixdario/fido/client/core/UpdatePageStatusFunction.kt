package com.ixdario.fido.client.core

import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

/**
 * 更新页面状态 (status) 并刷新页面配置
 */
class UpdatePageStatusFunction : BridgeFunction<JSONObject> {
    override fun getId(): String {
        return "updatePageStatus"
    }

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        if (source !is WebPageHost) {
            return BridgeResult.fail(DGBridgeCode.INNER_ERROR.errCode, "source need impl IBridgePageModel")
        }
        source.putExtra("pageStatus", param.opt("status"))
        source.pageConfig().notifyRefresh(source)
        return BridgeResult.success()
    }
}
