/*
 * Bridge function "openFile" that resolves the filePath parameter to a local file and opens it in
 * a viewer chosen by type. The media service turns the path into a file path and then a system
 * Uri; a missing file or a null Uri fails with INNER_ERROR. bySystem is checked first and sends
 * any file, images included, to the system viewer. Otherwise images open in the picker preview,
 * type names ending in mp4 open in the video player, and everything else goes to
 * FileReaderActivity.
 */
package com.ixdario.fido.client.core

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.bratetia.library.media.picture.entity.LocalMedia
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGMediaService
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.media.FileTypeJudge
import com.bratetia.module.media.MediaPicker
import com.bratetia.module.media.view.FileReaderActivity
import org.json.JSONObject
import java.io.File

class OpenFileFunction : AbstractBridgeFunction<JSONObject>() {
    override fun getName(): String {
        return "openFile"
    }

    override fun execute(source: BridgeSource, value: JSONObject): BridgeResult {
        val filePath = DGServiceManager.requiredGet(IDGMediaService::class.java).toFilePath(
            value.optString("filePath")
        )
        // An empty resolved path and a path with no file behind it give the same error.
        if (filePath.isNullOrEmpty() || !FileUtils.isFileExists(filePath)) {
            return BridgeResult.fail(DGBridgeCode.INNER_ERROR.errCode, "文件不存在")
        }

        val uri = DGServiceManager.requiredGet(IDGMediaService::class.java).toSystemUri(File(filePath))
        if (uri == null) {
            return BridgeResult.fail(DGBridgeCode.INNER_ERROR.errCode, "文件不存在")
        }

        if (value.optBoolean("bySystem")) {
            // 传递了打开系统的选项
            MediaPicker.viewFile(source.context(), uri)
            return BridgeResult.success()
        }

        // Opens the preview on a one-item list at index 0.
        if (ImageUtils.isImage(filePath)) {
            // 是一张图片，尝试用制定的方法打开
            val localMedia = LocalMedia().apply { path = filePath }
            MediaPicker.createSelector(source.context())
                .setPreviewEnabled(true)
                .openPreview(0, arrayListOf(localMedia))

            return BridgeResult.success()
        }

        // 获得类型名称，两种方案取值
        var typeName = FileTypeJudge.getFileTypeFromPath(filePath)?.name ?:
            FileUtils.getFileExtension(filePath)

        // 如果对后缀有 . 前缀需要去掉
        if (typeName != null && typeName.startsWith(".")) {
            // replace removes every dot, not only the leading one, so ".mp4" becomes "mp4" and
            // ".tar.gz" becomes "targz".
            typeName = typeName.replace(".", "")
        }

        // Any type name that finishes in mp4 takes this branch. A null type name skips it and
        // reaches the reader as null.
        if (typeName != null && typeName.endsWith("mp4")) {
            // 是一个视频，尝试打开
            MediaPicker.createSelector(source.context())
                .setPreviewEnabled(true)
                .openVideo(filePath)

            return BridgeResult.success()
        }

        // 其它任何类型都尝试用文件阅读页面打开
        FileReaderActivity.start(
            source.context(),
            filePath,
            null,
            typeName
        )

        return BridgeResult.success()
    }
}
