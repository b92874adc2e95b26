package com.ixdario.fido.client.core

import com.bratetia.module.videofeed.bean.MediaInfo

/**
 * What the video feed does for an item: share it, open its detail or service page, and toggle
 * like, favorite and subscription.
 */
interface VideoFeedActions {
    fun share(mediaInfo: MediaInfo)

    fun openDetail(mediaInfo: MediaInfo)

    fun toggleLike(mediaInfo: MediaInfo)

    fun toggleFavorite(mediaInfo: MediaInfo)

    fun openService(mediaInfo: MediaInfo)

    fun toggleSubscribe(mediaInfo: MediaInfo)
}
