package com.ixdario.fido.client.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.util.Base64
import androidx.exifinterface.media.ExifInterface
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGMediaService
import com.bratetia.module.media.bean.BridgeWatermark
import io.jsonwebtoken.Jwts
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * What the media functions do to picked pictures: the page's watermark, the pictures folder, the location
 * token and EXIF, sizes and formats.
 */
object MediaHelper {

    /** The page's watermark picture (a media-scheme path or base64), placed at x/y of its design width. */
    fun createWatermark(watermark: BridgeWatermark?): WatermarkImage? {
        val image = watermark?.image ?: return null
        val service = DGServiceManager.requiredGet(IDGMediaService::class.java)
        val bitmap = if (service.isCustomScheme(image)) {
            ImageUtils.getBitmap(service.toFilePath(image))
        } else {
            decodeBase64(image)?.let { ImageUtils.getBitmap(it, 0) }
        } ?: return null
        val design = watermark.designSize
        return WatermarkImage(bitmap).setPosition(
            if (design > 0) watermark.x / design else 0f,
            if (design > 0) watermark.y / design else 0f
        )
    }

    /** Draws the watermark on the picture at the path and saves it there; null when the picture can't be read. */
    fun applyWatermarkToPath(path: String, watermark: WatermarkImage): File? {
        val picture = BitmapFactory.decodeFile(path)?.copy(Bitmap.Config.ARGB_8888, true) ?: return null
        Canvas(picture).drawBitmap(
            watermark.image, watermark.positionX * picture.width, watermark.positionY * picture.height, null
        )
        return if (ImageUtils.save(picture, path, pathCompressFormat(path), true)) File(path) else null
    }

    /** The path of a copy in the folder, by default the app's pictures cache folder (the path itself when it is there already). */
    fun resolveToPictureDir(
        context: Context, path: String?,
        dir: String = DGServiceManager.requiredGet(IDGMediaService::class.java).cacheDir(Environment.DIRECTORY_PICTURES)
    ): String {
        if (path.isNullOrEmpty() || path.startsWith(dir)) {
            return path ?: ""
        }
        val target = File(dir, File(path).name)
        return if (FileUtils.copy(path, target.path)) target.path else path
    }

    /** The same for a video, by default into the app's movies cache folder. */
    fun resolveToMovieDir(
        context: Context, path: String?,
        dir: String = DGServiceManager.requiredGet(IDGMediaService::class.java).cacheDir(Environment.DIRECTORY_MOVIES)
    ): String = resolveToPictureDir(context, path, dir)

    /** A new file in the movies cache folder for a video being made. */
    fun newTempPath(): String = File.createTempFile(
        "VID_", ".mp4",
        File(DGServiceManager.requiredGet(IDGMediaService::class.java).cacheDir(Environment.DIRECTORY_MOVIES))
    ).path

    fun newVideoPath(type: String = "mp4"): String {
        val fileName = "VID_" + SimpleDateFormat(
            "yyyyMMddHHmmssSSS",
            Locale.getDefault()
        ).format(System.currentTimeMillis())
        return DGServiceManager.requiredGet(IDGMediaService::class.java)
            .cacheDir(Environment.DIRECTORY_MOVIES) +
                File.separator + fileName + "." + type
    }

    /**
     * 从视频捕获帧
     * @param videoPath 视频路径
     * @param saveToPath 捕获帧保存路径
     */
    fun captureVideoFrame(
        videoPath: String,
        saveToPath: String,
        duration: Int? = null
    ): File? {
        if (!FileUtils.isFileExists(videoPath)) return null
        var mediaMetadataRetriever = MediaMetadataRetriever()
        val videoFile: File?
        try {
            mediaMetadataRetriever.setDataSource(videoPath)
            // The extracted duration is in milliseconds and getFrameAtTime takes microseconds,
            // hence the ×1000 (5000 ms -> 5,000,000 µs). A clip shorter than duration gives a null
            // bitmap.
            val bitmap = if (duration != null && duration > 0) {
                val videoDuration = mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION
                )?.toLong() ?: 0L
                if (videoDuration >= duration) {
                    mediaMetadataRetriever.getFrameAtTime(
                        videoDuration * 1000,
                        MediaMetadataRetriever.OPTION_CLOSEST
                    )
                } else null
            } else {// get default frame
                // With no positive duration, the retriever picks its own representative frame.
                mediaMetadataRetriever.frameAtTime
            }
            videoFile = if (ImageUtils.save(
                    bitmap,
                    saveToPath,
                    Bitmap.CompressFormat.JPEG,
                    true
                )
            ) {
                FileUtils.getFileByPath(saveToPath)
            } else {
                null
            }
        } catch (e: Exception) {
            // Any failure while reading or saving returns null rather than throwing.
            return null
        } finally {
            // release has its own try so that a failure there cannot replace the result.
            try {
                mediaMetadataRetriever.release()
            } catch (e: Exception) {
            }
        }
        return videoFile
    }
    /**
     * Returns milliseconds, or 0 when the file is missing, unreadable or has no duration.
     */
    fun getVideoDuration(videoPath: String): Long {
        if (!FileUtils.isFileExists(videoPath)) return 0L
        val mediaMetadataRetriever = MediaMetadataRetriever()
        var duration = 0L
        try {
            mediaMetadataRetriever.setDataSource(videoPath)
            mediaMetadataRetriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION
            )?.let {
                duration = it.toLong()
            }
        } catch (e: Exception) {
        } finally {
            try {
                mediaMetadataRetriever.release()
            } catch (e: Exception) {
            }
        }
        return duration
    }

    fun writeVideoMetadata(
        filePath: String,
        latitude: Double?,
        longitude: Double?,
        description: String?
    ) {
        try {
            // Location is written only when both coordinates are present; one coordinate alone is
            // dropped.
            var metadataWriter = if (latitude != null && longitude != null) {
                VideoMetadataWriter(filePath).setLocation(latitude, longitude)
            } else {
                null
            }
            // The writer is created only when needed, so with no location and an empty description
            // nothing is saved.
            if (!description.isNullOrEmpty()) {
                metadataWriter = (metadataWriter ?: VideoMetadataWriter(filePath))
                    .setDescription(description)
            }
            metadataWriter?.save()
        } catch (e: Exception) {
            AppLog.logInfo("设置视频MetaData失败$e")
        }
    }

    /** The page's claims with the place (WGS84) and the file's digest, as a JWT. */
    fun generateJwt(latitude: Double?, longitude: Double?, payload: Map<String, Any>, digest: String? = null): String {
        val claims = HashMap<String, Any>(payload)
        latitude?.let { claims["latitude"] = it }
        longitude?.let { claims["longitude"] = it }
        digest?.let { claims["hash"] = it }
        return Jwts.builder().setClaims(claims).compact()
    }

    /** The place and the token in the picture's EXIF. */
    fun writeExifMetadata(path: String, latitude: Double?, longitude: Double?, jwt: String?) {
        if ((latitude == null || longitude == null) && jwt == null) {
            return
        }
        try {
            val exif = ExifInterface(path)
            if (latitude != null && longitude != null) {
                exif.setLatLong(latitude, longitude)
            }
            jwt?.let { exif.setAttribute(ExifInterface.TAG_USER_COMMENT, it) }
            exif.saveAttributes()
        } catch (e: Exception) {
            AppLog.logInfo("exif not written: ${e.message}")
        }
    }

    /** Width and height of the picture file; 0, 0 when there is none. */
    fun getImageSize(file: File?): Pair<Int, Int> {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        file?.let { BitmapFactory.decodeFile(it.path, options) }
        return Pair(options.outWidth.coerceAtLeast(0), options.outHeight.coerceAtLeast(0))
    }

    fun pathCompressFormat(path: String): Bitmap.CompressFormat = formatOf(FileUtils.getFileExtension(path))

    /** The bytes of base64 data (a data: URL or plain); null when they are not base64. */
    fun decodeBase64(src: String): ByteArray? = try {
        Base64.decode(src.substringAfter("base64,"), Base64.DEFAULT)
    } catch (e: IllegalArgumentException) {
        null
    }

    /** The format the bytes' header names (PNG, WebP; else JPEG). */
    fun bytesCompressFormat(bytes: ByteArray): Bitmap.CompressFormat = formatOf(
        when {
            bytes.size > 3 && String(bytes, 1, 3, Charsets.ISO_8859_1) == "PNG" -> "png"
            bytes.size > 11 && String(bytes, 8, 4, Charsets.ISO_8859_1) == "WEBP" -> "webp"
            else -> "jpg"
        }
    )

    private fun formatOf(type: String?): Bitmap.CompressFormat = when (type?.lowercase()) {
        "png" -> Bitmap.CompressFormat.PNG
        "webp" -> Bitmap.CompressFormat.WEBP
        else -> Bitmap.CompressFormat.JPEG
    }
}
