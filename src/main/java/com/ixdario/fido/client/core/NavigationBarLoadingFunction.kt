package com.ixdario.fido.client.core

import org.json.JSONObject

/**
 * 导航栏加载状态: show 为 true 时显示不遮挡页面的加载框, 否则关闭
 */
class NavigationBarLoadingFunction : BridgeFunction<JSONObject> {
    override fun getId(): String {
        return "navigationBarLoading"
    }

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        return if (param.optBoolean("show", true)) {
            ShowLoadingFunction().createResult(source, JSONObject().put("needMask", false))
        } else {
            HideLoadingFunction().createResult(source, param)
        }
    }
}
