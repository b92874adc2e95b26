/*
 * Captures a view from a fragment-backed bridge source and returns it as a saved JPEG. execute
 * checks the source type, picks a temporary path and captures the bitmap on the calling thread. It
 * then hands the bitmap to a background executor, where saveBitmapAndRespond writes the file and
 * reports its path, size and dimensions through the callback. Every failure path reports the same
 * inner-error code and message.
 */
package com.ixdario.fido.client.core

import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGMediaService
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.media.bean.BridgeImageResp
import java.io.File
import org.json.JSONObject

/**
 * Bridge function that captures the current view and saves it as a JPEG image.
 */
class CaptureScreenBridge : BridgeFunction<JSONObject> {

    override fun getId(): String {
        return "captureScreen"
    }

    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        if (source !is BridgeFragmentApi) {
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, CAPTURE_ERROR_TIP)
            return
        }

        val path = ImageFormats.createTempPath()
        // A missing "fullScreen" key reads as false, because optBoolean defaults to false.
        val captureScreen = source.captureView(param.optBoolean("fullScreen"))
        if (captureScreen == null) {
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, CAPTURE_ERROR_TIP)
            return
        }
        // Only encoding and writing run in the background, so the callback is invoked from the
        // executor's thread, not the caller's.
        BackgroundExecutor.getInstance().execute { saveBitmapAndRespond(captureScreen, path, callback) }
    }

    companion object {
        private const val CAPTURE_ERROR_TIP = "截取图片失败"

        /**
         * Save the given `bitmap` into `outPath`, then invoke [BridgeCallback.onSuccess]
         * with the bitmap info.
         */
        @JvmStatic
        fun saveBitmapAndRespond(
            bitmap: Bitmap,
            outPath: String,
            callback: BridgeCallback
        ) {
            // Dimensions are read before saving because the final true argument tells
            // ImageUtils.save to recycle the bitmap.
            val width = bitmap.width
            val height = bitmap.height
            if (ImageUtils.save(bitmap, outPath, Bitmap.CompressFormat.JPEG, true)) {
                val image = File(outPath)
                // The response carries the media service's scheme path rather than the raw file
                // path, plus the file length in bytes.
                val imageFile = BridgeImageResp(
                    DGServiceManager.requiredGet(IDGMediaService::class.java)
                        .toSchemePath(image),
                    image.length(),
                    width,
                    height
                )
                callback.onSuccess(mapOf("imageFile" to imageFile))
            } else {
                callback.onFail(DGBridgeCode.INNER_ERROR.errCode, CAPTURE_ERROR_TIP)
            }
        }
    }
}
