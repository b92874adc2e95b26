/*
 * Implements the saveImageToAlbum bridge call, which decodes an image from src and saves it to the
 * device album. A src in the media service's custom scheme is mapped to a local file path and read
 * from disk; any other src is treated as Base64 image bytes. The compression format is taken from
 * that path or from the decoded bytes. createResult builds the whole result synchronously, while
 * execute only carries a ThreadAffinity annotation and otherwise defers to the base
 * implementation.
 */
package com.ixdario.fido.client.core

import android.graphics.Bitmap
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGMediaService
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.media.bean.BridgeImageReq

internal class SaveImageToAlbumFunction : BridgeFunction<BridgeImageReq> {
    override fun getId(): String = "saveImageToAlbum"

    override fun createResult(source: BridgeSource, param: BridgeImageReq): BridgeResult? {
        val src = param.src
        if (src.isNullOrEmpty()) {
            return BridgeResult.fail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "src不可为空")
        }

        var bitmap: Bitmap? = null
        var format: Bitmap.CompressFormat? = Bitmap.CompressFormat.JPEG
        if (DGServiceManager.requiredGet(IDGMediaService::class.java).isCustomScheme(param.src)) {
            // 自定义协议：转换为本地文件路径
            val filePath = DGServiceManager.requiredGet(IDGMediaService::class.java).toFilePath(param.src)
            if (!FileUtils.isFileExists(filePath)) {
                return BridgeResult.fail(
                    DGBridgeCode.FAILED_TO_LOAD_RESOURCE.errCode,
                    "文件 $filePath 不存在"
                )
            }
            bitmap = ImageUtils.getBitmap(filePath)
            // 获取压缩格式
            format = if (filePath == null) null else MediaHelper.pathCompressFormat(filePath)
        } else {
            // If Base64 decoding returns null, bitmap stays null and the call fails below with an
            // inner error.
            MediaHelper.decodeBase64(src)?.let {
                bitmap = ImageUtils.getBitmap(it, 0)
                // 获取压缩格式
                format = MediaHelper.bytesCompressFormat(it)
            }
        }

        if (bitmap == null) {
            return BridgeResult.fail(
                DGBridgeCode.INNER_ERROR.errCode,
                "转换图片资源，保存失败"
            )
        }

        // 保存图片到系统
        return ImageUtils.save2Album(bitmap, "imagesave", format, true)?.let { BridgeResult.success() }
            ?: BridgeResult.fail(DGBridgeCode.INNER_ERROR.errCode, "请检查是否有相册访问权限")
    }

    @ThreadAffinity(thread = 2)
    override fun execute(source: BridgeSource, param: BridgeImageReq, callback: BridgeCallback) {
        super.execute(source, param, callback)
    }
}
