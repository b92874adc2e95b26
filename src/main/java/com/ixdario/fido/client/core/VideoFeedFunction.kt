/*
 * Handles the YSSVideoFeed bridge call by routing to the video feed list activity with the
 * received parameter attached as a serializable extra, then returns an empty success without
 * waiting on that page.
 */
package com.ixdario.fido.client.core

import com.bratetia.library.router.impl.DGRouter
import com.bratetia.module.base.constant.PageKey
import com.bratetia.module.videofeed.bean.YSSVideoFeed

class VideoFeedFunction : BridgeFunction<YSSVideoFeed> {

    override fun getId(): String = "YSSVideoFeed"

    override fun createResult(source: BridgeSource, param: YSSVideoFeed): BridgeResult? {
        DGRouter.with(source.context())
            .host(PageKey.VideoFeed.module)
            .path("activity_video_feed_list")
            .putSerializable("video_feed_list_param", param)
            .forward()
        return BridgeResult.emptySuccess()
    }
}
