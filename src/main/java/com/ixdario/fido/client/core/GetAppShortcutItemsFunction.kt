/*
 * Bridge function "getAppShortcutItems" that lists the app's dynamic launcher shortcuts as JSON.
 * createResult reads them through ShortcutManagerCompat and sorts them by rank with
 * RankComparator. It turns each one into an object with its id, rank, labels and two intent
 * extras, and returns them under "items". execute only delegates to the base, annotated with a
 * thread affinity.
 */
package com.ixdario.fido.client.core

import androidx.core.content.pm.ShortcutManagerCompat
import org.json.JSONArray
import org.json.JSONObject

class GetAppShortcutItemsFunction : BridgeFunction<JSONObject> {

    override fun getId(): String {
        return "getAppShortcutItems"
    }

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        val itemsJson = JSONArray()
        val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(source.context())
        val sortedShortcuts = shortcuts.sortedWith(RankComparator())
        sortedShortcuts.forEach {
            val itemJson = JSONObject()
            itemJson.put("tag", it.id)
            itemJson.put("rank", it.rank)
            itemJson.put("title", it.shortLabel)
            itemJson.put("subTitle", it.longLabel)
            itemJson.put("openUrl", it.intent.getStringExtra("open_url"))
            // A missing with_home_page extra reads as false.
            itemJson.put("withMainPage", it.intent.getBooleanExtra("with_home_page", false))
            itemsJson.put(itemJson)
        }
        val result = JSONObject()
        result.put("items", itemsJson)
        return BridgeResult.successWith(result)
    }

    @ThreadAffinity(thread = 2)
    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        super.execute(source, param, callback)
    }

}
