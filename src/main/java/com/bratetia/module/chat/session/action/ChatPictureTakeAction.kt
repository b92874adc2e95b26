/*
 * Opens the media selector for images with the camera option shown. Each returned picture is sent
 * to the current session as an image message, and items whose chosen file does not exist are
 * skipped.
 */
package com.bratetia.module.chat.session.action

import com.bratetia.library.media.picture.entity.LocalMedia
import com.bratetia.module.chat.R
import com.bratetia.module.media.MediaPicker
import com.blankj.utilcode.util.FileUtils
import com.ixdario.fido.client.core.MediaConfig
import com.ixdario.fido.client.core.MediaResultCallback
import com.netease.nimlib.sdk.msg.MessageBuilder

class ChatPictureTakeAction : BaseAction(R.drawable.chat_icon_action_camera, R.string.chat_action_take_picture) {
    override fun onClick() {
        // Unlike the picker action, this selector sets no compression or item limit here. It also
        // sends the path as returned, without copying it into a picture directory.
        MediaPicker.createMediaSelector(activity, MediaConfig.TYPE_IMAGE)
            .setPreviewEnabled(true)
            .setQuality(80)
            .setOriginal(false)
            .setShowCamera(true)
            .setResultCallback(object : MediaResultCallback<LocalMedia> {
                override fun onResult(result: List<LocalMedia>?) {
                    result?.forEach {
                        // Paths are tried in the same order as in the picture picker: compressed
                        // path, then the Android Q copy for originals, then the original path,
                        // then path. isCompress is never called here, so the first branch applies
                        // only when the item itself reports compression.
                        val path = if (it.isCompressed && !it.compressPath.isNullOrEmpty()) {
                            it.compressPath
                        } else if (it.isOriginal && !it.androidQToPath.isNullOrEmpty()) {
                            it.androidQToPath
                        } else if (!it.originalPath.isNullOrEmpty()) {
                            it.originalPath
                        } else {
                            it.path
                        }
                        if (FileUtils.isFileExists(path)) {
                            val message =
                                MessageBuilder.createImageMessage(
                                    account,
                                    sessionType,
                                    FileUtils.getFileByPath(path),
                                    FileUtils.getFileName(path)
                                )
                            sendMessage(message)
                        }
                    }
                }

                override fun onCancel() {
                }

            })
    }
}
