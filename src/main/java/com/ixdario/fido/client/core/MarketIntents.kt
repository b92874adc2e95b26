/*
 * Builds ACTION_VIEW intents for an app store details page: buildMarketIntent chooses the URI and
 * store package by ROM checks, and buildIntent adds NEW_TASK, pins the package if one is given,
 * and logs the result.
 */
package com.ixdario.fido.client.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.RomUtils

object MarketIntents {
    fun buildIntent(
        scheme: String,
        marketPackageName: String = "",
        clazzName: String = ""
    ): Intent {
        val uri = Uri.parse(scheme)
        return Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (marketPackageName.isNotEmpty()) {
                setPackage(marketPackageName)
            }
            // An explicit class is set only alongside a package; an empty package keeps the intent
            // implicit.
            if (marketPackageName.isNotEmpty() && clazzName.isNotEmpty()) {
                setClassName(marketPackageName, clazzName)
            }
        }.also {
            log("openMarket, actual: ${it.toUri(Intent.URI_INTENT_SCHEME)}")
        }
    }

    /**
     * 构建应用市场详情页意图
     *
     * @param pkg 默认为app pkg 包名
     */
    fun buildMarketIntent(context: Context, pkg: String = context.packageName): Intent {
        val scheme = if (RomUtils.x()) {
            "http://apps.samsung.com/appquery/appDetail.as?appId=$pkg"
        } else {
            "market://details?id=$pkg"
        }
        // Unmatched ROMs get an empty package, so the system may resolve the URI to any handler.
        val marketPackageName = when {
            RomUtils.n() -> "com.huawei.appmarket"
            RomUtils.A() -> "com.bbk.appstore"
            RomUtils.r() -> "com.meizu.mstore"
            else -> ""
        }
        return buildIntent(scheme, marketPackageName)
    }
}
