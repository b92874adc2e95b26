/*
 * Opens an image editor on a local image and reports the edited image back over the bridge.
 * execute reads the source location, the two button titles and the album flag from the JSON
 * parameter. It resolves the location to a file path through the media service and fails early if
 * no file exists there. editImage then configures and starts the editor, and MarkupImageCallback
 * turns the editor's result, cancel or error into a callback call.
 */
package com.ixdario.fido.client.core

import android.content.Context
import android.os.Environment
import com.blankj.utilcode.util.FileUtils
import com.bratetia.library.media.picture.entity.LocalMedia
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGMediaService
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.media.MediaPicker
import com.bratetia.module.media.bean.BridgeImageResp
import org.json.JSONObject

/**
 * 图片标注功能
 */
class MarkupImageBridge : BridgeFunction<JSONObject> {

    @ThreadAffinity(thread = 2)
    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        val srcLoc = param.optString("src")
        val closeText = param.optString("closeTitle")
        val doneText = param.optString("doneTitle")
        // When the key is absent, the edited image is saved to the album.
        val saveToAlbum = param.optBoolean("saveToAlbum", true)
        val mediaService = DGServiceManager.requiredGet(IDGMediaService::class.java)
        val filePath = mediaService.toFilePath(srcLoc)
        // Both an empty resolved path and a path with no file end here, so the editor is started
        // only on an existing file.
        if (filePath.isNullOrEmpty() || !FileUtils.isFileExists(filePath)) {
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "文件不存在")
            return
        }
        editImage(source.context(), closeText, doneText, filePath, saveToAlbum, callback)
    }


    private fun editImage(
        context: Context,
        closeText: String,
        doneText: String,
        filePath: String?,
        saveToAlbum: Boolean,
        callback: BridgeCallback
    ) {
        // The editor writes into the media service's pictures cache directory and returns its
        // outcome through MarkupImageCallback.
        MediaPicker.createImageEditor(context)
            .setCacheDir(
                DGServiceManager.requiredGet(IDGMediaService::class.java)
                    .cacheDir(Environment.DIRECTORY_PICTURES)
            )
            .setSaveToAlbum(saveToAlbum)
            .setAlbumName("dgyss")
            .setImagePath(filePath)
            .setCloseTitle(closeText)
            .setDoneTitle(doneText)
            .start(MarkupImageCallback(callback))
    }

    class MarkupImageCallback(private val callback: BridgeCallback) :
        ImageEditorListener.Callback {
        override fun onResult(mediaFile: LocalMedia) {
            val mediaService = DGServiceManager.requiredGet(IDGMediaService::class.java)
            // The edited file's path is converted to a scheme path through the media service. It
            // is returned with the file's size and dimensions under the imageFile key.
            val schemePath = mediaService.toSchemePath(mediaFile.path)
            val imageResp =
                BridgeImageResp(schemePath, mediaFile.size, mediaFile.width, mediaFile.height)
            callback.onSuccess(mapOf("imageFile" to imageResp))
        }

        override fun onCancel() {
            // A user cancel is reported as a failure carrying the USER_CANCEL code and message.
            callback.onFail(DGBridgeCode.USER_CANCEL.errCode, DGBridgeCode.USER_CANCEL.errMsg)
        }

        override fun onError(error: String?) {
            // The editor's error text is passed on as is, with the INNER_ERROR code.
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, error)
        }

    }

    override fun getId(): String {
        return "markupImage"
    }
}
