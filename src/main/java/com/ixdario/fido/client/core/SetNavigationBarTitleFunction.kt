/*
 * Handles setNavigationBarTitle by changing the page's title text, font size and colour from
 * whichever of those keys the JSON parameter contains, then asking the page config to refresh the
 * bar.
 */
package com.ixdario.fido.client.core

import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

class SetNavigationBarTitleFunction : BridgeFunction<JSONObject> {
    override fun getId(): String {
        return "setNavigationBarTitle"
    }

    /**
     * 校验并更新导航栏标题配置
     */
    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        // 检查source是否为页面模型
        if (source !is WebPageHost) {
            // Only WebPageHost sources carry a page config, so any other source gets an
            // INNER_ERROR result.
            return BridgeResult.fail(
                DGBridgeCode.INNER_ERROR.errCode,
                "source need impl IBridgePageModel"
            )
        }
        
        // Keys that are absent leave their current setting untouched, and the refresh still runs
        // when no key is present.
        val pageConfig = source.pageConfig()
        val pageInfo = pageConfig.getPageInfoBean()
        
        // 设置标题文本
        if (param.has("title")) {
            pageInfo.setTitleText(param.optString("title"))
        }

        // 设置标题字体大小
        if (param.has("titleFontSize")) {
            // optInt returns 0 when the value cannot be read as a number, so a non-numeric
            // titleFontSize sets the size to 0.
            pageInfo.setTitleTextSize(param.optInt("titleFontSize"))
        }

        // 设置标题颜色
        if (param.has("titleColor")) {
            val colorStr = param.optString("titleColor")
            // The colour string is resolved through DGResource before it is set.
            pageInfo.setTitleTextColor(DGResource.getColor(colorStr))
        }

        // 刷新导航栏显示
        pageConfig.notifyRefresh(source)

        return BridgeResult.success()
    }
}
