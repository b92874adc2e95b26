/*
 * Retrofit declarations for the session endpoints: login, session info, restore, time refresh,
 * code check and logout. Every request carries the fixed project and platform headers. All calls
 * except checkCode send the device id, and all except login and checkCode send the session id.
 * Some calls return LiveData wrapping a BizResource, while the suspend ones return a nullable
 * BizResult.
 */
package com.ixdario.fido.client.core

import androidx.lifecycle.LiveData
import com.bratetia.module.network.biz.BizResource
import com.bratetia.module.network.biz.BizResult
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface SessionApi2 {

    @Headers("x-tif-project: yss", "x-tif-platform: app")
    @POST("tif/yss/app/login")
    fun login(
        @Header("x-tif-did") deviceId: String, @Body data: Map<String, String>
    ): LiveData<BizResource<BizResult<JsonObject>>>

    @GET("tif/yss/app/getsessioninfo")
    @Headers("x-tif-project: yss", "x-tif-platform: app")
    fun getSessionInfo(
        @Header("x-tif-did") deviceId: String, @Header("x-tif-sid") sessionId: String
    ): LiveData<BizResource<BizResult<JsonObject>>>

    /**
     * The caller supplies the full URL. A null oldSessionId leaves out the old_session_id header,
     * because Retrofit skips null header values.
     */
    @GET
    @Headers("x-tif-project: yss", "x-tif-platform: app")
    suspend fun restoreSession(
        @Url url: String,
        @Header("x-tif-did") deviceId: String,
        @Header("x-tif-sid") sessionId: String,
        @Header("old_session_id") oldSessionId: String?
    ): BizResult<JsonObject>?

    @GET
    @Headers("x-tif-project: yss", "x-tif-platform: app", "x-tif-flag: timeRefresh")
    fun refreshTime(
        @Url url: String,
        @Header("x-tif-did") deviceId: String,
        @Header("x-tif-sid") sessionId: String
    ): LiveData<BizResource<BizResult<JsonObject>>>

    /**
     * This call sends no device or session header. The code and cookie_id values travel as query
     * parameters on the caller's URL.
     */
    @GET
    @Headers("x-tif-project: yss", "x-tif-platform: app")
    suspend fun checkCode(
        @Url url: String,
        @Query("code") code: String,
        @Query("cookie_id") cookieId: String,
    ): BizResult<JsonObject>?

    @GET("tif/yss/app/logout")
    @Headers("x-tif-project: yss", "x-tif-platform: app")
    fun logout(
        @Header("x-tif-did") deviceId: String, @Header("x-tif-sid") sessionId: String
    ): LiveData<BizResource<BizResult<Any>>>
}
