package com.ixdario.fido.client.core

import com.bratetia.module.network.biz.BizResult
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Asks the gateway which base URLs (XinChuang or default domain) this device should use.
 */
interface BaseUrlApi {

    @JvmSuppressWildcards
    @POST
    fun requestBaseUrl(@Url url: String, @Body params: Map<String, Any?>): Call<BizResult<JsonObject>>

    @JvmSuppressWildcards
    @POST
    suspend fun requestBaseUrlSuspend(@Url url: String, @Body params: Map<String, Any?>): BizResult<JsonObject>?
}
