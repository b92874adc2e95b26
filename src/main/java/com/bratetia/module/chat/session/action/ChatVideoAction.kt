/*
 * Lets the user pick videos, then sends each chosen file as a video message in the current
 * session. The picker is set to compress and to keep originals. For each result, a local path is
 * chosen and mapped into the movie directory. The file's duration, width and height are read
 * through a temporary MediaPlayer before the message is built and passed to sendMessage.
 */
package com.bratetia.module.chat.session.action

import android.media.MediaPlayer
import android.net.Uri
import com.bratetia.library.media.picture.entity.LocalMedia
import com.bratetia.module.chat.R
import com.bratetia.module.media.MediaPicker
import com.blankj.utilcode.util.FileUtils
import com.ixdario.fido.client.core.MediaConfig
import com.ixdario.fido.client.core.MediaHelper
import com.ixdario.fido.client.core.MediaResultCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import java.io.File

/**
 * 发送小视频
 *
 */
class ChatVideoAction :
    BaseAction(
        R.drawable.chat_icon_action_video, R.string.chat_action_video
    ) {


    /**
     * 获取视频的信息(宽，高，时长)(这里使用的是android提供的方法)
     */
    private fun getVideoMediaPlayer(filePath: File): MediaPlayer? {
        // MediaPlayer.create returns null when the file cannot be prepared, and exceptions are
        // only printed, so any failure reaches the caller as null.
        var mp: MediaPlayer? = null
        try {
            mp = MediaPlayer.create(activity, Uri.fromFile(filePath))
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        return mp
    }

    override fun onClick() {
        MediaPicker.createImageSelector(activity, MediaConfig.TYPE_VIDEO)
            .isCompress(true)
            .setQuality(80)
            .setPreviewEnabled(false)
            .setOriginal(true)
            .setResultCallback(object : MediaResultCallback<LocalMedia> {

                override fun onResult(result: List<LocalMedia>?) {
                    result?.forEach {
                        // Paths are tried in this order: the compressed path, then androidQToPath
                        // for originals, then originalPath, then path. For example, an item with
                        // isCompressed true but an empty compressPath, isOriginal false and
                        // originalPath "/a.mp4" resolves to "/a.mp4".
                        var path = if (it.isCompressed && !it.compressPath.isNullOrEmpty()) {
                            it.compressPath
                        } else if (it.isOriginal && !it.androidQToPath.isNullOrEmpty()) {
                            it.androidQToPath
                        } else if (!it.originalPath.isNullOrEmpty()) {
                            it.originalPath
                        } else {
                            it.path
                        }

                        val resolvedPath = MediaHelper.resolveToMovieDir(activity, path)

                        // An item whose resolved file does not exist is skipped, and nothing is
                        // sent for it.
                        if (FileUtils.isFileExists(resolvedPath)) {
                            val file = FileUtils.getFileByPath(resolvedPath)
                            val mp = getVideoMediaPlayer(file)
                            // If the metadata cannot be read, duration, width and height all fall
                            // back to 0, and the message is still sent.
                            val duration = mp?.duration?.toLong() ?: 0L
                            val height = mp?.videoHeight ?: 0
                            val width = mp?.videoWidth ?: 0
                            // The player is needed only for these three values, so it is released
                            // before the message is built.
                            mp?.release()
                            val message = MessageBuilder.createVideoMessage(
                                account,
                                sessionType,
                                file,
                                duration,
                                width,
                                height,
                                FileUtils.getFileName(resolvedPath)
                            )
                            sendMessage(message)
                        }
                    }
                }

                // Cancelling the picker sends nothing.
                override fun onCancel() {
                }
            });
    }

}
