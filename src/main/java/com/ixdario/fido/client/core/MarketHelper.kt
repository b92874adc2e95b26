package com.ixdario.fido.client.core

import android.os.Build

/**
 * The app market that comes with the device, by maker.
 */
object MarketHelper {
    private val MARKETS = mapOf(
        "huawei" to "com.huawei.appmarket",
        "honor" to "com.hihonor.appmarket",
        "xiaomi" to "com.xiaomi.market",
        "redmi" to "com.xiaomi.market",
        "oppo" to "com.heytap.market",
        "oneplus" to "com.heytap.market",
        "realme" to "com.heytap.market",
        "vivo" to "com.bbk.appstore",
        "meizu" to "com.meizu.mstore",
        "samsung" to "com.sec.android.app.samsungapps"
    )

    /** The maker's market package, or null for an unknown maker. */
    @JvmStatic
    fun defaultMarket(): String? = MARKETS[Build.MANUFACTURER?.lowercase()] ?: MARKETS[Build.BRAND?.lowercase()]
}
