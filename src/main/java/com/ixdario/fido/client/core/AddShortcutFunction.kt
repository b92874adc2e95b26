/*
 * Handles the "addAppShortcutItem" bridge call by turning a JSON request into a dynamic launcher
 * shortcut. createResult checks device support first, then validates tag, title and a base64 icon
 * in that order, and returns the first failure as a BridgeResult. A valid request produces a
 * shortcut whose intent opens SchemeFilterActivity with the requested URL. The result depends on
 * whether ShortcutManagerCompat accepted the shortcut.
 */
package com.ixdario.fido.client.core

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.ImageUtils
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.common.view.SchemeFilterActivity
import org.json.JSONObject

class AddShortcutFunction : BridgeFunction<JSONObject> {

    override fun getId() = "addAppShortcutItem"

    override fun createResult(
        source: BridgeSource,
        param: JSONObject
    ): BridgeResult? {

        // Fails before any parameter is read when pinning is unsupported or the per-activity
        // shortcut limit is zero.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(source.context()) || ShortcutManagerCompat.getMaxShortcutCountPerActivity(
                source.context()
            ) == 0
        ) {
            return BridgeResult.fail(DGBridgeCode.INNER_ERROR.errCode, "当前系统不支持创建快捷入口")
        }

        // The tag becomes the shortcut id. optString returns an empty string for a missing key, so
        // a missing tag and "" both fail here.
        val tag = param.optString("tag")
        if (tag.isNullOrEmpty()) {
            return BridgeResult.fail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "tag 不可为空")
        }

        val shortLabel = param.optString("title")
        if (shortLabel.isNullOrEmpty()) {
            return BridgeResult.fail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "title 不可为空")
        }

        var icon = param.optString("icon")
        // Keeps only the segment after the first comma, so "header,payload" becomes "payload". A
        // value without a comma is decoded as is.
        if (icon.contains(",")) {
            icon = icon.split(",")[1]
        }

        val iconBitmap = ImageUtils.getBitmap(EncodeUtils.base64Decode(icon), 0)

        if (iconBitmap == null) {
            return BridgeResult.fail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "解析icon图片失败")
        }

        val scheme = SchemeFilterActivity.createIntent(source.context())
        scheme.putExtra("with_home_page", true)
        scheme.putExtra("open_url", param.optString("openUrl"))

        val shortcutInfoBuilder = ShortcutInfoCompat
            .Builder(source.context(), tag)

        // -1 is the default meaning no rank was given, and in that case setRank is never called.
        val rank = param.optInt("rank", -1)
        if (rank != -1) {
            shortcutInfoBuilder.setRank(rank)
        }

        val shortcutInfo = shortcutInfoBuilder
            .setIntent(scheme)
            .setShortLabel(shortLabel)
            .setLongLabel(param.optString("subtitle"))
            .setIcon(IconCompat.createWithBitmap(iconBitmap))
            .build()

        val success = ShortcutManagerCompat
            .addDynamicShortcuts(source.context(), listOf(shortcutInfo))
        // A false return from addDynamicShortcuts is reported with the data-limit failure code.
        return if (!success) {
            BridgeResult.failByCode(DGBridgeCode.TOTAL_DATA_LIMIT_EXCEEDED.errCode)
        } else BridgeResult.success()

    }

}
