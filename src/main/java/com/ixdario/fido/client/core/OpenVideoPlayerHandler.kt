/*
 * Handles the "openVideoPlayer" bridge call. It first registers a per-guid listener with
 * VideoPlayerManager. Then it opens the player activity through DGRouter, passing the whole
 * request bean, but only when the player core is "aliplayer"; any other core fails. The listener
 * reports playback completion and errors back to the calling page as events named by a prefix plus
 * the video's guid.
 */
package com.ixdario.fido.client.core

import com.bratetia.library.router.impl.DGRouter
import com.bratetia.module.base.constant.PageKey
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.player.bean.VideoPlayerBean
import org.json.JSONObject

/**
 * 打开播放器
 */
class OpenVideoPlayerHandler : AbstractBridgeFunction<VideoPlayerBean>() {
    companion object {
        const val ON_COMPLETE_PREFIX = "N2JS_MULTI_openVideoPlayer_onComplete_"
        const val ON_ERROR_PREFIX = "N2JS_MULTI_openVideoPlayer_onError_"
    }

    override val bridgeName: String get() = "openVideoPlayer"
    override fun handle(
        source: BridgeSource,
        param: VideoPlayerBean,
        callback: BridgeCallback
    ) {
        super.handle(source, param, callback)
        // Registration happens before the core check, so a listener is added even when the request
        // is then rejected.
        VideoPlayerManager.addListener(param.guid, PlayerEventListener(source))
        // Kotlin == is null-safe, so a null playerCore takes the failure branch.
        if ("aliplayer" == param.playerCore) {
            DGRouter
                .with(source.context())
                .host(PageKey.Player.module)
                .path("activity_live_rtsp_player")
                .putSerializable("player_params", param)
                .forward()
        } else {
            callback.onFail(
                DGBridgeCode.INVALID_PARAMETER_TYPE.errCode,
                DGBridgeCode.INVALID_PARAMETER_TYPE.errMsg
            )
        }
    }

    /**
     * Holds the originating BridgeSource so that events go back to the page that opened the
     * player.
     */
    class PlayerEventListener(private val source: BridgeSource) : VideoPlayerManager.PlayerListener {
        override fun onComplete(bean: VideoPlayerBean?) {
            // For example, guid "v1" gives the event name ON_COMPLETE_PREFIX + "v1". A null bean
            // appends "null" instead, and org.json put drops keys whose value is null.
            source.eventSender()
                .send(
                    ON_COMPLETE_PREFIX + bean?.guid, JSONObject()
                        .put("guid", bean?.guid)
                        .put("videoUrl", bean?.videoUrl)
                        .put("playerCore", bean?.playerCore)
                )
        }

        /**
         * Sends the same fields as onComplete plus errCode and errMsg, under the error prefix for
         * that guid.
         */
        override fun onError(bean: VideoPlayerBean?, errCode: Int, errMsg: String?) {
            source.eventSender()
                .send(
                    ON_ERROR_PREFIX + bean?.guid,
                    JSONObject()
                        .put("guid", bean?.guid)
                        .put("videoUrl", bean?.videoUrl)
                        .put("playerCore", bean?.playerCore)
                        .put("errCode", errCode)
                        .put("errMsg", errMsg)
                )
        }
    }
}
