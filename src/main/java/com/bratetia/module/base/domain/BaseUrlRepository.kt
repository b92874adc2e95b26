/*
 * Asks a server which base URL or link mode to use, with a callback variant and a suspend variant
 * on the yss Retrofit client. A third, suspend-only variant uses the yst client. The yss calls go
 * to a fixed path under STAT_URL. The yst call uses a URL looked up under the key
 * DG_YST_XC_LINK_URL. Each call builds the same two-entry parameter map.
 */
package com.bratetia.module.base.domain

import com.blankj.utilcode.util.DeviceUtils
import com.bratetia.module.network.DGRetrofitClientExt
import com.bratetia.module.network.biz.BizCallback
import com.bratetia.module.network.biz.BizResult
import com.ixdario.fido.client.core.BaseUrlApi
import com.google.gson.JsonObject
import retrofit2.Call

/**
 * Every request sends the "did" value from DeviceUtils.getUniqueDeviceId() and the type "app".
 */
open class BaseUrlRepository {

    companion object {
        /**
         * Evaluated once, when the companion is first used, so both yss methods share the same
         * host for the life of the process.
         */
        private val STAT_URL = ServerUrl.get("DG_STAT_URL", "https://yssreport.gdzwfw.gov.cn")
    }

    fun getBaseUrlFirst(
        callback: BizCallback<JsonObject>
    ): Call<BizResult<JsonObject>> {
        val paramMap = mapOf(
            "did" to DeviceUtils.getUniqueDeviceId(),
            "type" to "app",
        )
        val call = DGRetrofitClientExt.yssAppRetrofit().create(
            BaseUrlApi::class.java
        ).requestBaseUrl(
            "$STAT_URL/api/open/r/yssxcgrey/XcLinkJudg", paramMap
        )
        // enqueue returns at once and the result arrives through callback. The Call is returned so
        // the caller can cancel it.
        call.enqueue(callback)
        return call
    }

    /**
     * Unlike getBaseUrlFirst, this suspends until the response is parsed and returns it directly,
     * with no callback.
     */
    suspend fun getBaseUrlFirstSuspend(): BizResult<JsonObject>? {
        val paramMap = mapOf(
            "did" to DeviceUtils.getUniqueDeviceId(),
            "type" to "app",
        )
        val call = DGRetrofitClientExt.yssAppRetrofit().create(
            BaseUrlApi::class.java
        ).requestBaseUrlSuspend(
            "$STAT_URL/api/open/r/yssxcgrey/XcLinkJudg", paramMap
        )
        return call
    }

    suspend fun getYstBaseUrlFirstSuspend(): BizResult<JsonObject>? {
        val paramMap = mapOf(
            "did" to DeviceUtils.getUniqueDeviceId(),
            "type" to "app",
        )
        // ServerUrl.get runs on every call here, unlike the cached STAT_URL.
        return DGRetrofitClientExt.ystAppRetrofit().create(
            BaseUrlApi::class.java
        ).requestBaseUrlSuspend(
            ServerUrl.get("DG_YST_XC_LINK_URL", "https://api-yst.gdzwfw.gov.cn/yqt_back/scg/yst-commons/xc_link/checkUseXcLink"), paramMap
        )
    }
}
