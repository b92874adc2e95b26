package com.ixdario.fido.client.core

import com.bratetia.library.uikit.DGToast
import org.json.JSONObject

/**
 * 提示: icon 为 success / error / info 时带图标, 否则为文字提示
 */
class ShowToastFunction : BridgeFunction<JSONObject> {
    override fun getId(): String {
        return "showToast"
    }

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        val title = param.optString("title")
        if (title.isEmpty()) {
            return BridgeResult.error(-2, "title不可为空")
        }
        when (param.optString("icon")) {
            "success" -> DGToast.toastSuccess(title)
            "error" -> DGToast.toastError(title)
            "info" -> DGToast.toastInfo(title)
            else -> DGToast.showToast(source.context(), title)
        }
        return BridgeResult.success()
    }
}
