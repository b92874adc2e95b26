/*
 * Handles "setNavBarRightItems" by parsing the JSON item list into menu items. It applies them to
 * the page's navigation bar configuration and then asks the page to refresh.
 */
package com.ixdario.fido.client.core

import com.bratetia.library.uikit.DGNavigationBar
import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

class SetNavBarRightItemsFunction : BridgeFunction<JSONObject> {

    override fun getId(): String
        = "setNavBarRightItems"

    /**
     * Returns null when no list converter is registered or when conversion yields null. Each icon
     * size is truncated to Int and converted with DensityUtils.toPx.
     */
    fun parseMenuItems(menuItems: String?): List<DGNavigationBar.MenuItem>? {
        val converter = ConverterRegistry.getInstance().getListConverter(
            DGNavigationBar.MenuItem::class.java
        ) ?: return null

        val items = converter.convert(menuItems) ?: return null

        for (item in items) {
            item.iconHeight?.let {
                item.iconHeight = DensityUtils.toPx(it.toInt())
            }
            item.iconWidth?.let {
                item.iconWidth = DensityUtils.toPx(it.toInt())
            }
        }

        return items
    }

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        // Only a WebPageHost exposes pageConfig, so any other source fails here.
        if (source !is WebPageHost) {
            return BridgeResult.fail(
                DGBridgeCode.INNER_ERROR.errCode,
                "source need impl IBridgePageModel"
            )
        }
        val config = source.pageConfig()
        // A null parse result is still passed to setRightMenuItems.
        config.setRightMenuItems(parseMenuItems(param.optString("items")))

        config.notifyRefresh(source)

        return BridgeResult.success()
    }

}
