/*
 * Handles the "scanImage" bridge call by loading an image from src and passing it to DGScanner,
 * whose results arrive through ScanImageCallback. execute validates src, then loads a bitmap in
 * one of two ways. If the media service recognises src as a custom scheme, it loads from the
 * resolved file path; otherwise it decodes src as base64. Any failure is reported to the callback,
 * and execute returns.
 */
package com.ixdario.fido.client.core

import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.scan.DGScanner
import com.bratetia.module.base.service.IDGMediaService
import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

class ScanImageFunction : BridgeFunction<JSONObject> {

    override fun getId(): String = "scanImage"

    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        super.execute(source, param, callback)


        val src = param.optString("src")
        if (src.isNullOrEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "src不可为空")
            return
        }

        // A custom-scheme source is resolved to a file path that must exist.
        val bitmap: Bitmap? = if (DGServiceManager.requiredGet(IDGMediaService::class.java).isCustomScheme(src)) {
            val filePath = DGServiceManager
                .requiredGet(IDGMediaService::class.java)
                .toFilePath(src)

            if (!filePath.isFileExists()) {
                callback.onFail(
                    DGBridgeCode.FAILED_TO_LOAD_RESOURCE.errCode,
                    "文件 $filePath 不存在"
                )
                return
            }

            ImageUtils.getBitmap(filePath)
        } else {
            // A null decode result skips bitmap creation and falls through to the null-bitmap
            // failure below.
            ImageSourceDecoder.decodeBase64(src)?.let { ImageUtils.getBitmap(it, 0) }
        }

        if (bitmap == null) {
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "转换图片资源，识别失败")
            return
        }

        // Only exceptions thrown by analyzeBitmap are caught here, and they are reported through
        // onError. Failures the scanner itself reports go through ScanImageCallback.onFailure
        // instead.
        try {
            DGScanner.analyzeBitmap(
                bitmap,
                ScanImageCallback(callback)
            )
        } catch (ex: Exception) {
            AppLog.logException(ex, "scan image qr fail")
            callback.onError(DGBridgeCode.INNER_ERROR.errCode, ex.message, ex)
        }
    }
}
