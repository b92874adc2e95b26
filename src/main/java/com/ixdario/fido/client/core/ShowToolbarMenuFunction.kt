package com.ixdario.fido.client.core

import com.bratetia.module.bridge.BridgeConstant
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.share.model.SharePanelModel
import org.json.JSONObject

/**
 * Bridge function "showToolbarMenu", the page's answer to the nav bar's "more" button: shows the share panel
 * that setToolbarMenu put on the page; a tap on an item goes to the page as the onToolbarMenu event with its tag.
 */
class ShowToolbarMenuFunction : AbstractBridgeFunction<JSONObject>() {
    override fun getName(): String = BridgeConstant.SHOW_TOOLBAR_MENU

    override fun execute(source: BridgeSource, data: JSONObject): BridgeResult? {
        val model = (source as? WebPageHost)?.getExtra(ToolbarMenuHandler.SHARE_PANEL_KEY, SharePanelModel::class.java)
            ?: return BridgeResult.fail(DGBridgeCode.INNER_ERROR.errCode, "setToolbarMenu was not called")
        ShareDialogHelper.create(source.context(), model) { tag ->
            source.eventController().dispatchEvent(source, "onToolbarMenu", JsCallbackHandler.toJson(mapOf("tag" to tag)))
        }.show()
        return BridgeResult.success()
    }
}
