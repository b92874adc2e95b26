/*
 * Serves the "chooseImage" bridge call by opening a media picker, turning each picked item into a
 * file path, and answering with a list of processed image files. execute builds either a camera
 * selector, with an optional watermark, or an album selector set up from the request's quality and
 * size flags. Both selectors hand their results to the listener from getMediaResultListener. That
 * listener either asks for location first through requestLocationThenSend or goes straight to
 * buildImageResults. Every path that does not fail ends in buildImageResults, which stamps
 * metadata on each file and calls onSuccess once.
 */
package com.ixdario.fido.client.core

import android.Manifest
import com.blankj.utilcode.util.FileUtils
import com.bratetia.library.location.model.DGLocationOption
import com.bratetia.library.media.picture.entity.LocalMedia
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGMediaService
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.media.MediaPicker
import com.bratetia.module.media.bean.BridgeImageReq
import com.bratetia.module.media.bean.BridgeImageResp

class ImageChooseFunction : BridgeFunction<BridgeImageReq> {

    override fun execute(source: BridgeSource, param: BridgeImageReq, callback: BridgeCallback) {
        if (param.isSourceCamera()) {
            val resource = MediaHelper.createWatermark(param.watermark)
            val watermark = resource?.let {
                WatermarkBuilder.create(source.context(), source.uiController().sourceView())
                    .image(it)
                    .build()
            }
            // Single selection is on only when no watermark was built, so watermarked camera
            // captures may return several items, up to param.count.
            MediaPicker.createMediaSelector(source.context(), MediaConfig.getImageType())
                .setShowCamera(true)
                .setWatermark(watermark)
                .setSingle(watermark == null)
                .setMaxCount(param.count)
                .setResultCallback(getMediaResultListener(source, param, callback))
        } else {
            MediaPicker.createImageSelector(source.context(), MediaConfig.getImageType())
                .setShowCamera(true)
                .setEnableCrop(true)
                .setQuality(param.quality)
                .setSourceCameraOrAlbum(param.isSourceCameraOrAlbum())
                .setMaxCount(param.count)
                .setOriginal(true)
                .also { selector ->
                    if (param.isSizeCompressed()) {
                        val quality = param.quality.toInt()
                        // Only a quality strictly between 0 and 100 overrides the earlier setting
                        // and turns cropping off: 80 applies, while 0 or 100 leave the selector as
                        // it was.
                        if (quality > 0 && quality < 100) {
                            selector.setQuality(quality).setEnableCrop(false)
                        }
                    }
                    // This runs after the compression check, so an original-size request keeps
                    // cropping off and original mode on even if compression also matched.
                    if (param.isSizeOriginal()) {
                        selector.setEnableCrop(false).setOriginal(true)
                    }
                }
                .setResultCallback(getMediaResultListener(source, param, callback))
        }
    }

    fun getMediaResultListener(
        source: BridgeSource,
        param: BridgeImageReq,
        callback: BridgeCallback,
    ): MediaResultCallback<LocalMedia> {
        return object : MediaResultCallback<LocalMedia> {
            /**
             * Every picked item adds exactly one path, so the list is empty only when the picker
             * returned no items.
             */
            override fun onResult(result: List<LocalMedia>) {
                val filePathList = mutableListOf<String>()
                result.forEach { media ->
                    // Prefers the compressed file, then the copied original, then the original path
                    val targetPath = when {
                        media.isCompressed() && !media.compressPath.isNullOrEmpty() -> media.compressPath
                        media.isOriginal() && !media.androidQToPath.isNullOrEmpty() -> media.androidQToPath
                        !media.originalPath.isNullOrEmpty() -> media.originalPath
                        else -> media.path
                    }
                    filePathList.add(MediaHelper.resolveToPictureDir(source.context(), targetPath))
                }
                AppLog.logInfo("filePathList size: ${filePathList.size} data:$filePathList")
                if (filePathList.isEmpty()) {
                    // An empty result is reported as a failure with the INNER_ERROR code and a
                    // message about read permission.
                    callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "读取媒体异常，请检查是否有读取权限")
                } else {
                    if (param.addLocation) {
                        val originalFilePathMap = mutableMapOf<String, String>()
                        requestLocationThenSend(source, param, filePathList, originalFilePathMap, callback)
                    } else {
                        val originalFilePathMap = mutableMapOf<String, String>()
                        buildImageResults(source, param, filePathList, originalFilePathMap, callback)
                    }
                }
            }

            /**
             * Cancelling the picker also fails the bridge call with the INNER_ERROR code and
             * message, so the caller always gets an answer.
             */
            override fun onCancel() {
                callback.onFail(DGBridgeCode.INNER_ERROR.errCode, DGBridgeCode.INNER_ERROR.errMsg)
            }
        }
    }

    /**
     * Asks for both location permissions, then builds the results. Denial does not fail the call:
     * the images are still returned, only without coordinates.
     */
    fun requestLocationThenSend(
        source: BridgeSource,
        param: BridgeImageReq,
        filePathList: List<String>,
        originalFilePathMap: Map<String, String>,
        callback: BridgeCallback,
    ) {
        PermissionRequest.with(source.context())
            .addPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
            .request(object : PermissionCallback {
                override fun onGranted(permissions: MutableList<String>?, isAllGranted: Boolean) {
                    // A one-shot request for WGS84 coordinates.
                    val dgLocationOption = DGLocationOption.Builder()
                        .setSetCoorType("wgs84")
                        .setOnceTask(true)
                        .build()

                    // Latitude and longitude stay null when the lookup returns no latLng, and
                    // buildImageResults then runs as if no location were known.
                    LocationClient.getInstance().requestLocation(dgLocationOption) { isSuccess, dgLocationInfo ->
                        val latitude = dgLocationInfo?.latLng?.latitude
                        val longitude = dgLocationInfo?.latLng?.longitude
                        buildImageResults(source, param, filePathList, originalFilePathMap, callback, latitude, longitude)
                    }
                }

                // After the default denial handling, the call falls back to results without
                // coordinates.
                override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                    super.onDenied(permissions, never)
                    buildImageResults(source, param, filePathList, originalFilePathMap, callback)
                }
            })
    }

    /**
     * Coordinates default to null, which is the path taken when no location was requested or
     * permission was denied.
     */
    fun buildImageResults(
        source: BridgeSource,
        param: BridgeImageReq,
        filePathList: List<String>,
        originalFilePathMap: Map<String, String>,
        callback: BridgeCallback,
        latitude: Double? = null,
        longitude: Double? = null,
    ) {
        // The watermark is made once and applied to every path. Without one, each path is used as
        // it is.
        val watermarkImage = MediaHelper.createWatermark(param.watermark)
        val results = mutableListOf<BridgeImageResp>()

        filePathList.forEach { path ->
            var file = watermarkImage?.let { MediaHelper.applyWatermarkToPath(path, it) } ?: FileUtils.getFileByPath(path)

            // Files that do not exist are skipped silently, so the result list can be shorter than
            // filePathList, or empty, and success is still reported.
            if (FileUtils.isFileExists(file)) {
                // This first JWT, built from the coordinates and the payload, is written into the
                // file's EXIF data. That changes the file's bytes.
                val jwt = param.jwtPayload?.let { MediaHelper.generateJwt(latitude, longitude, it) }
                MediaHelper.writeExifMetadata(file.absolutePath, latitude, longitude, jwt)
                // Reload the file after its metadata was written
                file = FileUtils.getFileByPath(file.absolutePath)

                // The returned JWT adds the MD5 of the file as it is after the EXIF write, so it
                // must be computed after that write and the reload.
                val originalJwt = param.jwtPayload?.let { MediaHelper.generateJwt(latitude, longitude, it, FileUtils.getFileMD5ToString(file)) }
                // Turns the file into a scheme path through the media service resolved from
                // DGServiceManager.
                val schemePath = DGServiceManager.requiredGet(IDGMediaService::class.java).toSchemePath(file)
                val size = MediaHelper.getImageSize(file)
                // Size is reported from the file after the watermark and EXIF steps, as the two
                // values of the image-size pair.
                results.add(
                    BridgeImageResp(
                        schemePath,
                        file.length(),
                        size.first,
                        size.second,
                        originalJwt,
                    )
                )
            }
        }

        // The caller receives the processed images under the "tempFiles" key.
        callback.onSuccess(
            mapOf("tempFiles" to results)
        )
    }

    override fun getId(): String = "chooseImage"
}
