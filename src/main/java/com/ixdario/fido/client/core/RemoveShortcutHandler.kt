/*
 * Bridge function that synchronously removes the app's dynamic launcher shortcuts, using ids
 * derived from the page's tag parameter.
 */
package com.ixdario.fido.client.core

import androidx.core.content.pm.ShortcutManagerCompat
import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

class RemoveShortcutHandler : BridgeFunction<JSONObject> {
    override fun getId(): String = "removeAppShortcutItem"

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        val tag = param.optString("tag")

        // An empty or missing tag returns an error result without touching any shortcuts.
        if (tag.isNullOrEmpty()) {
            val code = DGBridgeCode.NON_EMPTY_PARAMETER
            return BridgeResult.error(code.errCode, "tag 不可为空")
        }

        val context = source.context()
        ShortcutManagerCompat.removeDynamicShortcuts(context, ShortcutUtils.toIdList(tag))
        return BridgeResult.success()
    }
}
