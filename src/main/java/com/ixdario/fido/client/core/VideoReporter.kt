/*
 * Sends video tracking events by logging a line and dispatching a "video-report" event with a JSON
 * payload through EventBusPlugin. Each method does nothing when the MediaInfo is null. Each
 * payload uses the same three keys: "eid" names the event kind, "exp1" carries the media id, and
 * "exp2" carries the detail for that kind.
 */
package com.ixdario.fido.client.core

import com.bratetia.module.videofeed.bean.MediaInfo
import org.json.JSONObject

object VideoReporter {

    @JvmStatic
    fun reportVideoTime(info: MediaInfo?, playedMs: Long) {
        info?.let {
            // Integer division truncates to whole seconds: 90500 ms becomes 90, and anything under
            // 1000 ms becomes 0.
            val duration = playedMs / 1000
            AppLog.logInfo("track video time，duration: $duration， id = ${it.id}")
            EventBusPlugin.getInstance().dispatchEvent(
                "video-report",
                JSONObject(
                    mapOf(
                        "eid" to "YSS_VIDEO_TIME",
                        "exp1" to it.id,
                        "exp2" to duration.toString(),
                    )
                )
            )
        }
    }

    @JvmStatic
    fun reportVideoError(info: MediaInfo?, code: Int, msg: String) {
        info?.let {
            AppLog.logDebug("track video error, code = $code, msg = $msg, id=${it.id}")

            EventBusPlugin.getInstance().dispatchEvent(
                "video-report",
                JSONObject(
                    mapOf(
                        "eid" to "YSS_VIDEO_ERRORMSG",
                        "exp1" to it.id,
                        "exp2" to "code = $code + msg = $msg",
                    )
                )
            )
        }

    }

    fun reportCollect(info: MediaInfo?, isCollect: Boolean) {
        info?.let {
            AppLog.logDebug("track video collect, isCollect = $isCollect, id = ${it.id}")
            EventBusPlugin.getInstance().dispatchEvent(
                "video-report",
                JSONObject(
                    mapOf(
                        "eid" to "YSS_VIDEO_COLLECT",
                        "exp1" to it.id,
                        "exp2" to if (isCollect) "成功收藏" else "取消收藏",
                    )
                )
            )
        }
    }

    fun reportLike(info: MediaInfo?, isLike: Boolean) {
        info?.let {
            AppLog.logDebug("track video like, isLike = $isLike, id = ${it.id}")
            EventBusPlugin.getInstance().dispatchEvent(
                "video-report",
                JSONObject(
                    mapOf(
                        "eid" to "YSS_VIDEO_LIKE",
                        "exp1" to it.id,
                        "exp2" to if (isLike) "成功点赞" else "取消点赞",
                    )
                )
            )
        }
    }

    fun reportShare(info: MediaInfo?, channel: String) {
        info?.let {
            AppLog.logDebug("track video share, channel = $channel, id = ${it.id}")

            // The share channel string is sent unchanged as exp2, with no check for null or empty.
            EventBusPlugin.getInstance().dispatchEvent(
                "video-report",
                JSONObject(
                    mapOf(
                        "eid" to "YSS_VIDEO_SHARE",
                        "exp1" to it.id,
                        "exp2" to channel,
                    )
                )
            )
        }
    }

}
