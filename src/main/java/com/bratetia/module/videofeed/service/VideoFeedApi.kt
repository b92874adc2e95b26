/*
 * Declares the Retrofit POST endpoints for the video feed: a post list returning RespPostListBean,
 * an action endpoint with an untyped result, and a status query returning RespInfoActionBean. Each
 * call takes a full URL, a header map and a body map, and returns a Call for the caller to
 * enqueue.
 */
package com.bratetia.module.videofeed.service

import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGAuthService
import com.bratetia.module.network.biz.BizResult
import com.bratetia.module.videofeed.bean.RespInfoActionBean
import com.bratetia.module.videofeed.bean.RespPostListBean
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface VideoFeedApi {

    /**
     * 请求列表接口
     */
    @JvmSuppressWildcards
    @POST
    fun postIndexPosts(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String> = mutableMapOf(),
        @Body requestBody: Map<String, Any?> = mutableMapOf()
    ): Call<BizResult<RespPostListBean>>

    /**
     * The action endpoints also send x-tif-sid. When called from Kotlin without it, the default is
     * read from the auth service on each call. If that service or its session is null, Retrofit
     * leaves the header out.
     */
    @JvmSuppressWildcards
    @POST
    fun postAction(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String> = mutableMapOf(),
        @Body queryMap: Map<String, Any?> = mutableMapOf(),
        @Header("x-tif-sid") sessionId: String? = DGServiceManager.get(IDGAuthService::class.java)?.sessionId
    ): Call<BizResult<Any>>

    @JvmSuppressWildcards
    @POST
    fun postQueryAction(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String> = mutableMapOf(),
        @Body queryMap: Map<String, Any?> = mutableMapOf(),
        @Header("x-tif-sid") sessionId: String? = DGServiceManager.get(IDGAuthService::class.java)?.sessionId

    ): Call<BizResult<RespInfoActionBean>>
}
