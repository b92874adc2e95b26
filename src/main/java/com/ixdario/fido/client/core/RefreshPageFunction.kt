package com.ixdario.fido.client.core

import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

/**
 * 重新加载页面
 */
class RefreshPageFunction : BridgeFunction<JSONObject> {
    override fun getId(): String {
        return "refreshPage"
    }

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        if (source !is WebPageHost) {
            return BridgeResult.fail(DGBridgeCode.INNER_ERROR.errCode, "source need impl IBridgePageModel")
        }
        if (source is BridgeFragmentApi) {
            source.reload()
        }
        return BridgeResult.success()
    }
}
