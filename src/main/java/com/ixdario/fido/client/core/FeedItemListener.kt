package com.ixdario.fido.client.core

import com.bratetia.module.videofeed.bean.MediaInfo

/**
 * Taps on a feed item's controls: the group (publisher), share, favorite, like, subscribe and the
 * service ("transact") button.
 */
interface FeedItemListener {
    fun onGroupClick(info: MediaInfo)

    fun onShareClick(info: MediaInfo)

    fun onFavoriteClick(info: MediaInfo)

    fun onLikeClick(info: MediaInfo)

    fun onSubscribeClick(info: MediaInfo)

    fun onTransactClick(info: MediaInfo)
}
