/*
 * Bridge function "chooseVideo" that has the user take or pick one video and re-encodes it unless
 * high quality without a watermark is requested. It can attach a location and answers with scheme
 * paths, a cover frame, the duration, the file size and an optional JWT. Control runs from execute
 * to chooseVideo, whose picker reports to ChooseResultCallback, which calls transcodeVideo.
 * transcodeVideo either goes straight to withOptionalLocation or starts a VideoComposer, whose
 * TranscodeListener continues there. withOptionalLocation ends in sendVideoResult, and one
 * BridgeCallback is threaded through every step.
 */
package com.ixdario.fido.client.core

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ScreenUtils
import android.media.CamcorderProfile
import android.os.Environment
import com.bratetia.library.location.model.DGLocationInfo
import com.bratetia.library.location.model.DGLocationOption
import com.bratetia.library.media.picture.entity.LocalMedia
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.uikit.DGLoadingDialog
import com.bratetia.module.base.service.IDGMediaService
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.media.MediaPicker
import com.bratetia.module.media.bean.BridgeVideoReq
import com.bratetia.module.media.bean.BridgeVideoResp

class VideoChooseFunction : BridgeFunction<BridgeVideoReq> {

    /**
     * Picker callback that carries the request context into transcodeVideo. A cancel reports
     * USER_CANCEL, and a result uses only its first item.
     */
    private class ChooseResultCallback(
        private val callback: BridgeCallback,
        private val chooser: VideoChooseFunction,
        private val source: BridgeSource,
        private val videoReq: BridgeVideoReq
    ) : MediaResultCallback<LocalMedia> {

        override fun onCancel() {
            val code = DGBridgeCode.USER_CANCEL
            callback.onFail(code.errCode, code.errMsg)
        }

        override fun onResult(result: List<LocalMedia>) {
            val media = if (result.isEmpty()) null else result[0]
            val filePath = media?.let {
                // Path preference: compressPath when the media is compressed and has one, then
                // androidQToPath, then originalPath, then path. The chosen path then goes through
                // resolveToMovieDir.
                val path = if (it.isCompressed && !it.compressPath.isNullOrEmpty()) {
                    it.compressPath
                } else if (!it.androidQToPath.isNullOrEmpty()) {
                    it.androidQToPath
                } else if (!it.originalPath.isNullOrEmpty()) {
                    it.originalPath
                } else {
                    it.path
                }
                MediaHelper.resolveToMovieDir(source.context(), path)
            }

            AppLog.logInfo("video filePath $filePath")

            // An empty result list leaves filePath null and lands here, as does an empty resolved
            // path.
            if (filePath.isNullOrEmpty()) {
                callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "读取媒体异常，请检查是否有读取权限")
            } else {
                // The picked file has no separate original, so originalFilePath is passed as an
                // empty string.
                chooser.transcodeVideo(source, videoReq, filePath, "", callback)
            }
        }
    }

    /**
     * Composer callback that holds what the chain needs after re-encoding; it ignores progress,
     * duration and cancel events.
     */
    private class TranscodeListener(
        private val filePath: String,
        private val chooser: VideoChooseFunction,
        private val source: BridgeSource,
        private val videoReq: BridgeVideoReq,
        private val outputPath: String,
        private val originalFilePath: String,
        private val callback: BridgeCallback,
        private val dialog: DGLoadingDialog
    ) : VideoComposer.ComposerListener {

        override fun onCanceled() {
        }

        override fun onDuration(duration: Long) {
        }

        override fun onFailure(exception: Exception) {
            // Hides the loading dialog, then fails with the exception message, or with the default
            // INNER_ERROR text when the exception has no message.
            dialog.hideLoading()
            callback.onFail(
                DGBridgeCode.INNER_ERROR.errCode,
                exception.message ?: DGBridgeCode.INNER_ERROR.errMsg
            )
        }

        override fun onFinished() {
            // Deletes the input file and continues with outputPath, so the re-encoded copy is the
            // file reported. The dialog is hidden after the hand-off.
            FileUtils.delete(filePath)
            chooser.withOptionalLocation(source, videoReq, outputPath, originalFilePath, callback)
            dialog.hideLoading()
        }

        override fun onProgress(progress: Double) {
        }
    }

    /**
     * A camera source uses createMediaSelector with a watermark option, and any other source uses
     * createImageSelector. Both are set to one item, minimum duration 0 and the request's maximum
     * duration, and both report through ChooseResultCallback.
     */
    fun chooseVideo(source: BridgeSource, param: BridgeVideoReq, callback: BridgeCallback) {
        if (param.isSourceCamera) {
            val imageWatermark = MediaHelper.createWatermark(param.watermark)
            val watermark = imageWatermark?.let {
                WatermarkBuilder.create(source.context(), source.uiController().sourceView())
                    .image(it).build()
            }
            MediaPicker.createMediaSelector(
                source.context(), MediaConfig.TYPE_VIDEO, Environment.DIRECTORY_MOVIES
            ).apply {
                setShowVideo(true)
                setMaxCount(1)
                setMinSelect(1)
                setWatermark(watermark)
                // Compression at capture is turned on only when no watermark is set.
                isCompress(watermark == null)
                setMaxDuration(param.videoMaximumDuration)
                setMinDuration(0)
                setResultCallback(createResultCallback(source, param, callback))
            }
        } else {
            MediaPicker.createImageSelector(
                source.context(), MediaConfig.TYPE_VIDEO, Environment.DIRECTORY_MOVIES
            ).apply {
                // The album path sets quality and the camera-or-album choice here but no
                // watermark; a watermark is applied later in transcodeVideo.
                setPreviewEnabled(true)
                setQuality(param.quality)
                setSourceCameraOrAlbum(param.isSourceCameraOrAlbum)
                setShowVideo(true)
                setMaxCount(1)
                setMinSelect(1)
                setMaxDuration(param.videoMaximumDuration)
                setMinDuration(0)
                setResultCallback(createResultCallback(source, param, callback))
            }
        }
    }

    fun createResultCallback(
        source: BridgeSource,
        videoReq: BridgeVideoReq,
        callback: BridgeCallback
    ): MediaResultCallback<LocalMedia> {
        return ChooseResultCallback(callback, this, source, videoReq)
    }

    /**
     * A high-quality request with no watermark keeps the file as it is. Every other request is
     * re-encoded by VideoComposer into a new path.
     */
    fun transcodeVideo(
        source: BridgeSource,
        videoReq: BridgeVideoReq,
        filePath: String,
        originalFilePath: String,
        callback: BridgeCallback
    ) {
        val watermark = MediaHelper.createWatermark(videoReq.watermark)
        if (watermark == null && videoReq.isHighQuality) {
            withOptionalLocation(source, videoReq, filePath, originalFilePath, callback)
        } else {
            val newFilePath = MediaHelper.newVideoPath()
            val composer = VideoComposer(filePath, newFilePath)
            // High quality with 720P available gives 720P, low quality gives LOW, and anything
            // else gives 480P. A high request on a device without 720P falls through to 480P
            // unless it is also flagged low.
            val quality = if (videoReq.isHighQuality && CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P)) {
                CamcorderProfile.QUALITY_720P
            } else if (videoReq.isLowQuality) {
                CamcorderProfile.QUALITY_LOW
            } else {
                CamcorderProfile.QUALITY_480P
            }

            // If the chosen profile is missing on the device, LOW is used instead.
            val profileQuality = if (CamcorderProfile.hasProfile(quality)) quality else CamcorderProfile.QUALITY_LOW
            var overWidth = ScreenUtils.getScreenWidth()
            var overHeight = ScreenUtils.getScreenHeight()
            // Output size is the screen size, halved for LOW: a 1080×2340 screen gives 540×1170.
            if (profileQuality == CamcorderProfile.QUALITY_LOW) {
                overWidth = (overWidth * 0.5f).toInt()
                overHeight = (overHeight * 0.5f).toInt()
            }

            // The dialog cannot be cancelled, is shown on the context's activity, and is hidden by
            // TranscodeListener on finish or failure.
            val loadingDialog = DGLoadingDialog()
            loadingDialog.isCancelable = false
            loadingDialog.showLoading(ActivityUtils.getActivityByContext(source.context()), "mp4ComposerLoading")

            watermark?.let {
                composer.setWatermark(WatermarkLayer(it))
            }

            composer.setAudioBitRate(CamcorderProfile.get(profileQuality).audioBitRate)
                .setSize(overWidth, overHeight)
                .setListener(
                    TranscodeListener(
                        filePath, this, source, videoReq, newFilePath, originalFilePath, callback,
                        loadingDialog
                    )
                ).start()
        }
    }

    /**
     * Without addLocation, the result is sent at once with no coordinates. Otherwise coarse and
     * fine location permissions are requested, and a denial still sends the result, only without
     * coordinates.
     */
    fun withOptionalLocation(
        source: BridgeSource,
        videoReq: BridgeVideoReq,
        filePath: String,
        originalFilePath: String,
        callback: BridgeCallback
    ) {
        if (!videoReq.addLocation) {
            sendVideoResult(source, videoReq, filePath, originalFilePath, callback)
            return
        }

        PermissionManager.withContext(source.context())
            .addPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            )
            .request(object : PermissionListener {
                // Runs on grant without checking isAll, then asks for a single WGS84 fix.
                override fun onGranted(granted: List<String>?, isAll: Boolean) {
                    LocationClient.getInstance().requestLocation(
                        DGLocationOption.Builder()
                            .setSetCoorType("wgs84")
                            .setOnceTask(true)
                            .build()
                    ) { success: Boolean, locationInfo: DGLocationInfo? ->
                        val latitude = locationInfo?.latLng?.latitude
                        // Coordinates stay null when the fix has no info or no latLng. The success
                        // flag is not checked, so a failed fix still sends the result.
                        val longitude = locationInfo?.latLng?.longitude
                        sendVideoResult(
                            source, videoReq, filePath, originalFilePath, callback,
                            latitude, longitude
                        )
                    }
                }

                override fun onDenied(denied: List<String>?, isNeverAsk: Boolean) {
                    super.onDenied(denied, isNeverAsk)
                    sendVideoResult(source, videoReq, filePath, originalFilePath, callback)
                }
            })
    }

    /**
     * For an existing file, writes metadata into the video, hashes it, and derives scheme paths
     * and a cover frame for the response. When the file is gone, it fails with the path in the
     * message.
     */
    fun sendVideoResult(
        source: BridgeSource,
        videoReq: BridgeVideoReq,
        filePath: String,
        originalFilePath: String,
        callback: BridgeCallback,
        latitude: Double? = null,
        longitude: Double? = null
    ) {
        if (FileUtils.isFileExists(filePath)) {
            // Both JWTs are produced only when the request has a jwtPayload; this first one
            // carries only the coordinates.
            val metadataJwt = videoReq.jwtPayload?.let {
                MediaHelper.generateJwt(latitude, longitude, it)
            }

            val newFile = FileUtils.getFileByPath(filePath)
            // Metadata is written before the MD5 below is computed, so the returned JWT hashes the
            // file with its metadata already in it.
            MediaHelper.writeVideoMetadata(filePath, latitude, longitude, metadataJwt)

            val jwt = videoReq.jwtPayload?.let {
                MediaHelper.generateJwt(latitude, longitude, it, FileUtils.getFileMD5ToString(newFile))
            }

            val videoFilePath = DGServiceManager.requiredGet(IDGMediaService::class.java)
                .toSchemePath(newFile)

            // The cover frame is taken at videoReq.time multiplied by 1000 (a time of 3 gives
            // 3000) and saved under a fresh path from newVideoPath. A null cover leaves coverPath
            // null.
            val cover = MediaHelper.captureVideoFrame(
                filePath,
                MediaHelper.newVideoPath(),
                videoReq.time * 1000
            )

            val coverPath = cover?.let {
                DGServiceManager.requiredGet(IDGMediaService::class.java).toSchemePath(it)
            }

            // The response's size field carries the video duration, while width and height come
            // from the cover image rather than the video.
            val duration = MediaHelper.getVideoDuration(filePath)
            val imageSize = MediaHelper.getImageSize(cover)
            callback.onSuccess(
                BridgeVideoResp(
                    videoFilePath = videoFilePath,
                    coverFilePath = coverPath,
                    size = duration,
                    fileSize = newFile.length(),
                    width = imageSize.first,
                    height = imageSize.second,
                    jwt = jwt
                )
            )
        } else {
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "文件不存在:$filePath")
        }
    }

    override fun getId(): String {
        return "chooseVideo"
    }

    override fun execute(source: BridgeSource, param: BridgeVideoReq, callback: BridgeCallback) {
        chooseVideo(source, param, callback)
    }
}
