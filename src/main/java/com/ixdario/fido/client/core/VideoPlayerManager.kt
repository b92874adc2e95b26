package com.ixdario.fido.client.core

import com.bratetia.module.player.bean.VideoPlayerBean

/**
 * Who waits for the end of each player (by guid): the page that opened it hears when its video
 * completes or fails.
 */
object VideoPlayerManager {
    interface PlayerListener {
        fun onComplete(bean: VideoPlayerBean?)

        fun onError(bean: VideoPlayerBean?, errCode: Int, errMsg: String?)
    }

    private val listeners = mutableMapOf<String?, PlayerListener>()

    @JvmStatic
    fun addListener(guid: String?, listener: PlayerListener) {
        listeners[guid] = listener
    }

    @JvmStatic
    fun removeListener(guid: String?) {
        listeners.remove(guid)
    }

    @JvmStatic
    fun notifyComplete(bean: VideoPlayerBean?) {
        listeners[bean?.guid]?.onComplete(bean)
    }

    @JvmStatic
    fun notifyError(bean: VideoPlayerBean?, code: Int, msg: String?) {
        listeners[bean?.guid]?.onError(bean, code, msg)
    }
}
