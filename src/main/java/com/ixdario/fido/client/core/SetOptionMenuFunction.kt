/*
 * Bridge function "setOptionMenu" that rebuilds the right-side menu of a web page's navigation bar
 * from a JSON parameter. createResult fails with the inner-error code unless the source is a
 * WebPageHost. It then parses the "items" string, sets the result on the page config, and may
 * toggle the more button before asking the config to refresh the page. parseMenuItems converts the
 * string with a registered list converter and scales icon sizes from dp to pixels.
 */
package com.ixdario.fido.client.core

import com.bratetia.library.uikit.DGNavigationBar
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.bridge.model.BridgePageConfig
import org.json.JSONObject

class SetOptionMenuFunction : BridgeFunction<JSONObject> {
    public override fun getId(): String
        = "setOptionMenu"

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult?{
        if (source !is WebPageHost) {
            return BridgeResult.fail(
                DGBridgeCode.INNER_ERROR.errCode,
                "source need impl IBridgePageModel"
            )
        }
        val pageConfig: BridgePageConfig = source.pageConfig()
        val menuItems = parseMenuItems(param.optString("items"))
        pageConfig.setRightMenuItems(menuItems)
        // The value is inverted: hideMore true sets showMore false. When the key is absent, the
        // current setting is left unchanged.
        if (param.has("hideMore")) {
            pageConfig.pageInfoBean
                .setShowMore(!param.optBoolean("hideMore"))
        }
        pageConfig.notifyRefresh(source)
        return BridgeResult.success()
    }

    fun parseMenuItems(menuItems: String): List<DGNavigationBar.MenuItem>? {
        val converter =  ConverterRegistry.getInstance()
            .getListConverter(DGNavigationBar.MenuItem::class.java)
        if (converter != null) {
            val items = converter.convert(menuItems)
            if (items != null) {
                val iterator = items.iterator()
                while (iterator.hasNext()) {
                    val menu = iterator.next()
                    // Only non-null sizes are converted, and the items are changed in place before
                    // the list is returned.
                    val iconHeight = menu.iconHeight
                    if (iconHeight != null) {
                        menu.iconHeight = DensityUtils.dp2px(iconHeight)
                    }
                    val iconWidth = menu.iconWidth
                    if (iconWidth != null) {
                        menu.iconWidth = DensityUtils.dp2px(iconWidth)
                    }
                }
                return items
            }
        }
        return null
    }
}
