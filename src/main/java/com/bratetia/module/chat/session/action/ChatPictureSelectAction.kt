/*
 * Lets the user pick up to nine images or videos, or shoot new ones, and sends each pick to the
 * current session as its own message in selection order. For each item the best available path is
 * chosen, then the file is resolved into the movie or picture directory obtained from
 * IDGMediaService. Items whose resolved file does not exist are skipped without notice. Videos are
 * probed with a MediaPlayer for duration and size before the video message is built.
 */
package com.bratetia.module.chat.session.action

import android.media.MediaPlayer
import android.net.Uri
import android.os.Environment
import com.bratetia.library.media.picture.entity.LocalMedia
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGMediaService
import com.bratetia.module.chat.R
import com.bratetia.module.media.MediaPicker
import com.blankj.utilcode.util.FileUtils
import com.ixdario.fido.client.core.MediaConfig
import com.ixdario.fido.client.core.MediaHelper
import com.ixdario.fido.client.core.MediaResultCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import java.io.File

class ChatPictureSelectAction : BaseAction(R.drawable.chat_icon_action_picture, R.string.chat_action_picture) {

    /**
     * Returns null instead of throwing when the file cannot be opened; MediaPlayer.create also
     * returns null on failure. Callers then fall back to zero duration, width and height.
     */
    private fun getVideoMediaPlayer(file: File): MediaPlayer? {
        try {
            return MediaPlayer.create(activity, Uri.fromFile(file))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onClick() {
        // TYPE_ALL lets images and videos be mixed in one pick of at most nine items.
        MediaPicker.createImageSelector(activity, MediaConfig.TYPE_ALL)
            .setPreviewEnabled(true)
            .isCompress(true)
            .setQuality(80)
            .setMaxCount(9)
            .setOriginal(false)
            .setShowCamera(true)
            .setResultCallback(object : MediaResultCallback<LocalMedia> {
                override fun onResult(result: List<LocalMedia>?) {
                    result?.forEach {
                        // Paths are tried in this order: the compressed path when the item was
                        // compressed, then the Android Q copy when it is marked original, then the
                        // original path, then the raw path. For example, an uncompressed,
                        // non-original item with an empty originalPath falls through to path.
                        val path = if (it.isCompressed && !it.compressPath.isNullOrEmpty()) {
                            it.compressPath
                        } else if (it.isOriginal && !it.androidQToPath.isNullOrEmpty()) {
                            it.androidQToPath
                        } else if (!it.originalPath.isNullOrEmpty()) {
                            it.originalPath
                        } else {
                            it.path
                        }
                        // A positive duration marks an item as a video; every other item is sent
                        // as an image.
                        if (it.duration > 0L) {
                            val filepath = MediaHelper.resolveToMovieDir(
                                activity,
                                path,
                                DGServiceManager.requiredGet(IDGMediaService::class.java)
                                    .fileDir(Environment.DIRECTORY_MOVIES)
                            )
                            if (FileUtils.isFileExists(filepath)) {
                                val file = FileUtils.getFileByPath(filepath)
                                val player = getVideoMediaPlayer(file)
                                // MediaPlayer reports duration in milliseconds. The values are
                                // copied out before release frees the player's native resources.
                                val duration = player?.duration?.toLong() ?: 0L
                                val height = player?.videoHeight ?: 0
                                val width = player?.videoWidth ?: 0
                                player?.release()
                                val message =
                                    MessageBuilder.createVideoMessage(
                                        account,
                                        sessionType,
                                        file,
                                        duration,
                                        width,
                                        height,
                                        FileUtils.getFileName(filepath)
                                    )
                                sendMessage(message)
                            }
                        } else {
                            val filepath = MediaHelper.resolveToPictureDir(
                                activity,
                                path,
                                DGServiceManager.requiredGet(IDGMediaService::class.java)
                                    .fileDir(Environment.DIRECTORY_PICTURES)
                            )
                            if (FileUtils.isFileExists(filepath)) {
                                val message =
                                    MessageBuilder.createImageMessage(
                                        account,
                                        sessionType,
                                        FileUtils.getFileByPath(filepath),
                                        FileUtils.getFileName(filepath)
                                    )
                                sendMessage(message)
                            }
                        }
                    }
                }

                override fun onCancel() {
                }

            })


    }
}
