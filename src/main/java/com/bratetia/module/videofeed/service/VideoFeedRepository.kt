/*
 * Builds and sends the video feed's network requests: a paged post list, favorite, like, booking
 * and subscription actions, and status queries for favorite, like and subscription. Each method
 * builds a URL from the normalized base URL and passes the shared header map and a parameter map
 * to the lazily created VideoFeedApi service. It then enqueues the call, so the result arrives
 * through the supplied BizCallback. No method returns a value or waits for the response.
 */
package com.bratetia.module.videofeed.service

import com.bratetia.module.network.DGRetrofitClientExt
import com.bratetia.module.network.biz.BizCallback
import com.bratetia.module.videofeed.bean.MediaInfo
import com.bratetia.module.videofeed.bean.MediaLiveExtra
import com.bratetia.module.videofeed.bean.RespInfoActionBean
import com.bratetia.module.videofeed.bean.RespPostListBean

class VideoFeedRepository(
    baseUrl: String,
    private val headers: Map<String, String>
) {

    /**
     * Created on first use and shared by every request method, so the Retrofit client is built at
     * most once per repository.
     */
    val videoFeedService: VideoFeedApi by lazy {
        DGRetrofitClientExt.yssBridgeRetrofit()
            .create(VideoFeedApi::class.java)
    }

    private val normalizedBaseUrl: String =
        if (!baseUrl.endsWith("/")) {
            "$baseUrl/"
        } else {
            baseUrl
        }

    fun loadPostList(
        url: String?,
        pageNo: Int?,
        body: Map<String, Any?>?,
        callback: BizCallback<RespPostListBean>
    ) {
        // A null or empty body becomes {"limit": 10}. toMutableMap copies it, so the caller's map
        // is never modified.
        val map = if (body.isNullOrEmpty()) {
            mapOf("limit" to 10)
        } else {
            body
        }.toMutableMap()
        // A caller-supplied limit is kept; only a missing one is set to 10.
        if (!map.containsKey("limit")) {
            map["limit"] = 10
        }
        // The page is added only when pageNo is given, and it overwrites any "page" already in the
        // body.
        if (pageNo != null) {
            map["page"] = pageNo
        }

        val service = videoFeedService
        // The leading slash is dropped to avoid a double slash: "/feed" gives base + "feed", and a
        // null url sends the request to the base URL itself.
        val call = service.postIndexPosts(
            if (url?.startsWith("/") == true) {
                "${normalizedBaseUrl}${url.substring(1, url.length)}"
            } else {
                "${normalizedBaseUrl}${url.orEmpty()}"
            },
            headers,
            map
        )
        call.enqueue(callback)
    }

    /**
     * 收藏/取消收藏
     */
    fun addFavorite(info: MediaInfo, isAdd: Boolean, callback: BizCallback<Any>) {
        val service = videoFeedService
        val call = service.postAction(
            "${normalizedBaseUrl}ebus/minshengwxmp/api/r/cmsappaction/AddFav",
            headerMap = headers,
            queryMap = mapOf(
                "post_id" to info.id,
                "post_type" to when (info.postType) {
                    "vclip", "post" -> {
                        1
                    }
                    "livestream" -> {
                        2
                    }
                    else -> {
                        null
                    }
                },
                "action" to if (isAdd) {
                    1
                } else {
                    -1
                }
            )
        )
        call.enqueue(callback)
    }

    /**
     * Same body as addFavorite, but sent to the like endpoint.
     */
    fun likePost(info: MediaInfo, isAdd: Boolean, callback: BizCallback<Any>) {
        val service = videoFeedService
        val call = service.postAction(
            "${normalizedBaseUrl}ebus/minshengwxmp/api/r/cmsappaction/GiveLike",
            headerMap = headers,
            queryMap = mapOf(
                "post_id" to info.id,
                "post_type" to when (info.postType) {
                    "vclip", "post" -> {
                        1
                    }
                    "livestream" -> {
                        2
                    }
                    else -> {
                        null
                    }
                },
                "action" to if (isAdd) {
                    1
                } else {
                    -1
                }
            )
        )
        call.enqueue(callback)
    }

    /**
     * Unlike the other actions, this uses groupId as post_id and sends no post_type. start_time
     * comes from the live extra and is null when the media has no MediaLiveExtra.
     */
    fun addBooking(info: MediaInfo, isAdd: Boolean, callback: BizCallback<Any>) {
        val service = videoFeedService

        val call = service.postAction(
            "${normalizedBaseUrl}ebus/minshengwxmp/api/r/cmsappaction/AddBook",
            headerMap = headers,
            queryMap = mapOf<String, Any?>(
                "post_id" to info.groupId,
                "start_time" to info.getMediaExtra(MediaLiveExtra::class.java)
                    ?.lsStartTime,
                "action" to if (isAdd) {
                    1
                } else {
                    -1
                }
            )
        )
        call.enqueue(callback)
    }

    /**
     * Subscription is keyed by group_id rather than post_id. The action is 1 to subscribe and -1
     * to unsubscribe.
     */
    fun subscribe(info: MediaInfo, isSubscribe: Boolean, callback: BizCallback<Any>) {
        val service = videoFeedService

        val call = service.postAction(
            "${normalizedBaseUrl}ebus/minshengwxmp/api/r/cmsappaction/AddSub",
            headerMap = headers,
            queryMap = mapOf<String, Any?>(
                "group_id" to info.groupId,
                "action" to if (isSubscribe) {
                    1
                } else {
                    -1
                }
            )
        )
        call.enqueue(callback)
    }

    /**
     * Query bodies carry no action field, and the result is parsed as RespInfoActionBean rather
     * than Any.
     */
    fun queryFavorite(info: MediaInfo, callback: BizCallback<RespInfoActionBean>) {
        val service = videoFeedService
        val call = service.postQueryAction(
            "${normalizedBaseUrl}ebus/minshengwxmp/api/r/cmsappaction/QueryFav",
            headerMap = headers,
            queryMap = mapOf<String, Any?>(
                "post_id" to info.id,
                "post_type" to when (info.postType) {
                    "vclip", "post" -> {
                        1
                    }
                    "livestream" -> {
                        2
                    }
                    else -> {
                        null
                    }
                }
            )
        )
        call.enqueue(callback)
    }

    /**
     * Same body as queryFavorite, sent to the like query endpoint.
     */
    fun queryLike(info: MediaInfo, callback: BizCallback<RespInfoActionBean>) {
        val service = videoFeedService

        val call = service.postQueryAction(
            "${normalizedBaseUrl}ebus/minshengwxmp/api/r/cmsappaction/QueryLike",
            headerMap = headers,
            queryMap = mapOf<String, Any?>(
                "post_id" to info.id,
                "post_type" to when (info.postType) {
                    "vclip", "post" -> {
                        1
                    }
                    "livestream" -> {
                        2
                    }
                    else -> {
                        null
                    }
                }
            )
        )
        call.enqueue(callback)
    }

    /**
     * Only group_id is sent, matching the key used by subscribe.
     */
    fun querySubscription(info: MediaInfo, callback: BizCallback<RespInfoActionBean>) {
        val service = videoFeedService
        val call = service.postQueryAction(
            "${normalizedBaseUrl}ebus/minshengwxmp/api/r/cmsappaction/QuerySub",
            headerMap = headers,
            queryMap = mapOf<String, Any?>(
                "group_id" to info.groupId
            )
        )
        call.enqueue(callback)
    }
}
