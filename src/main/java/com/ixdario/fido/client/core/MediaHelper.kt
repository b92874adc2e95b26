package com.ixdario.fido.client.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.text.TextUtils
import android.util.Base64
import androidx.exifinterface.media.ExifInterface
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGMediaService
import com.bratetia.module.media.bean.BridgeWatermark
import com.bratetia.module.network.DGJwtHelper
import io.jsonwebtoken.Claims
import io.jsonwebtoken.Header
import io.jsonwebtoken.JwsHeader
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.security.Keys
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import javax.crypto.SecretKey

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

    /**
     * 生成JWT
     * @param latitude 纬度
     * @param longitude 经度
     * @param payload 携带参数
     */
    fun generateJwt(
        latitude: Double?, longitude: Double?,
        payload: MutableMap<String, Any?>?, md5: String? = null
    ): String? {
        val appSecret: String
        val appKey: String
        val jwtKeyAndSecretAuto = DGJwtHelper.getJwtKetAndSecretAuto()
        appSecret = jwtKeyAndSecretAuto.second
        appKey = jwtKeyAndSecretAuto.first
        // An empty secret returns an empty string, not null, so callers must handle both.
        if (TextUtils.isEmpty(appSecret)) {
            AppLog.logInfo("----->配置appSecret不存在")
            return ""
        }
        val hashMap: MutableMap<String, Any> = HashMap()
        hashMap[JwsHeader.ALGORITHM] = SignatureAlgorithm.HS256.value
        hashMap[Header.TYPE] = Header.JWT_TYPE
        // A caller-supplied payload map is modified in place: the defaults, md5 and appKey are
        // added to it.
        val claim = payload ?: linkedMapOf()
        if (!claim.containsKey(Claims.ISSUED_AT)) {
            // iat is in seconds, e.g. 1700000000123 ms -> 1700000000.
            claim[Claims.ISSUED_AT] = System.currentTimeMillis() / 1000
        }
        if (!claim.containsKey(Claims.NOT_BEFORE)) {
            // nbf of 0 makes the token valid from the epoch onward.
            claim[Claims.NOT_BEFORE] = 0
        }
        // 永不超时
        if (!claim.containsKey(Claims.EXPIRATION)) {
            // In seconds like iat, as JWT NumericDate claims are.
            claim[Claims.EXPIRATION] = 64092211200L
        }
        // A caller-supplied "lbs" wins. Otherwise it is formatted as "lat, lon", e.g. "23.1,
        // 113.3".
        if (!claim.containsKey("lbs") &&
            latitude != null && longitude != null
        ) {
            claim["lbs"] = "$latitude, $longitude"
        }
        if (md5 != null) {
            // A given md5 replaces any md5 already in the payload.
            claim["md5"] = md5
        }
        // appKey always overwrites any value the caller put under that key.
        claim["appKey"] = appKey
        var claims: String? = null
        var secretKey: SecretKey? = null
        try {
            // jjwt rejects HMAC keys shorter than 256 bits, so a secret under 32 bytes throws here
            // and is logged below.
            secretKey = Keys.hmacShaKeyFor(appSecret.toByteArray())
            val converter = ConverterRegistry.getInstance()
                .getObjectToStringConverter<Any, String>()
            if (converter != null) {
                claims = converter.convert(claim)
            }
        } catch (e: Exception) {
            AppLog.logException(e, "-----生成JWT出错")
        }

        //生成JWT
        return Jwts.builder()
            .setHeader(hashMap)
            .setPayload(claims)
            .signWith(secretKey, SignatureAlgorithm.HS256)
            .compact()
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
