package com.ixdario.fido.client.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Base64
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.UriUtils
import com.bratetia.library.base.FrameworkFacade
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGMediaService
import com.bratetia.module.media.bean.BridgeImageResp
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
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import javax.crypto.SecretKey

/**
 * Helpers for moving media into the app's cache directories, reading video frames and metadata,
 * watermarking images, and signing location-tagged JWTs.
 */
object MediaHelper {


    /**
     * Returns a path under pictureDir for a plain path, file URI or content URI, or "" when the
     * copy fails. A path already under pictureDir is returned unchanged and nothing is copied.
     */
    fun resolveToPictureDir(
        context: Context, path: String,
        pictureDir: String = DGServiceManager.requiredGet(IDGMediaService::class.java)
            .cacheDir(Environment.DIRECTORY_PICTURES)
    ): String {
        var filePath = path
        if (!filePath.startsWith(pictureDir)) {
            // The copy keeps the source file name, so a file with the same name already in
            // pictureDir is the copy's target.
            val cacheFile = "$pictureDir${File.separator}${FileUtils.getFileName(filePath)}"
            if (filePath.startsWith("file")) {
                // A file URI is reduced to its plain path so the prefix check compares like with
                // like. If that path is already under pictureDir, it falls through and is returned
                // as is.
                filePath = Uri.parse(path).path.toString()
                if (!filePath.startsWith(pictureDir)) {
                    return if (FileUtils.copy(filePath, cacheFile)) cacheFile else ""
                }
            } else if (filePath.startsWith("content")) {
                // A content URI gives no usable file name, so its bytes are streamed into a fresh
                // timestamped IMG_ path.
                val newPath = newPicturePath()
                val data = UriUtils.uri2Bytes(Uri.parse(path))
                FileIOUtils.writeFileFromBytesByStream(newPath, data)
                return newPath
            } else {
                // Anything that is neither a file nor a content URI is treated as a plain
                // filesystem path.
                return if (FileUtils.copy(filePath, cacheFile)) cacheFile else ""
            }
        }
        return filePath
    }

    /**
     * Same rules as resolveToPictureDir, but using the movies cache directory and a VID_ name for
     * content URIs.
     */
    fun resolveToMovieDir(
        context: Context, path: String,
        movieDir: String = DGServiceManager.requiredGet(IDGMediaService::class.java)
            .cacheDir(Environment.DIRECTORY_MOVIES)
    ): String {
        var filePath = path
        if (!filePath.startsWith(movieDir)) {
            val cacheFile = "$movieDir${File.separator}${FileUtils.getFileName(filePath)}"
            if (filePath.startsWith("file")) {
                filePath = Uri.parse(path).path.toString()
                if (!filePath.startsWith(movieDir)) {
                    return if (FileUtils.copy(filePath, cacheFile)) cacheFile else ""
                }
            } else if (filePath.startsWith("content")) {
                val newPath = newVideoPath()
                val data = UriUtils.uri2Bytes(Uri.parse(path))
                FileIOUtils.writeFileFromBytesByStream(newPath, data)
                return newPath
            } else {
                return if (FileUtils.copy(filePath, cacheFile)) cacheFile else ""
            }
        }
        return filePath

    }

    ///////////////////////////////////////////////////////////////////////////
    // video
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 从视频捕获帧
     * @param videoPath 视频路径
     * @param saveToPath 捕获帧保存路径
     */
    fun captureVideoFrame(
        videoPath: String,
        saveToPath: String,
        timeMs: Int? = null
    ): File? {
        if (!FileUtils.isFileExists(videoPath)) return null
        var mediaMetadataRetriever = MediaMetadataRetriever()
        val videoFile: File?
        try {
            mediaMetadataRetriever.setDataSource(videoPath)
            // timeMs and the extracted duration are in milliseconds and getFrameAtTime takes
            // microseconds, hence the ×1000 (5000 ms -> 5,000,000 µs). A clip shorter than timeMs
            // gives a null bitmap.
            val bitmap = if (timeMs != null && timeMs > 0) {
                val videoDuration = mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION
                )?.toLong() ?: 0L
                if (videoDuration >= timeMs) {
                    mediaMetadataRetriever.getFrameAtTime(
                        timeMs * 1000L,
                        MediaMetadataRetriever.OPTION_CLOSEST
                    )
                } else null
            } else {// get default frame
                // With no positive timeMs, the retriever picks its own representative frame.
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
    ///////////////////////////////////////////////////////////////////////////
    // watermark
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 创建水印
     */
    fun createWatermark(watermark: BridgeWatermark?): WatermarkImage? {
        var imageBase = watermark?.image
        if (watermark == null || imageBase.isNullOrEmpty()) {
            return null
        }
        // Data URLs such as "data:image/png;base64,AAAA" carry a prefix, so only the segment after
        // the first comma is decoded.
        imageBase = if (imageBase.contains(",")) {
            imageBase.split(",")[1]
        } else {
            imageBase
        }
        var watermarkImage: WatermarkImage? = null
        try {
            // Invalid Base64 makes Base64.decode throw IllegalArgumentException. That is caught
            // below, so bad input yields null.
            ImageUtils.getBitmap(Base64.decode(imageBase, Base64.NO_WRAP), 0)?.let {
                // x and y are given on a picture designSize wide
                watermarkImage = WatermarkImage(it)
                    .setPosition(watermark.x / watermark.designSize, watermark.y / watermark.designSize)
            }
        } catch (ignored: Exception) {
        }
        return watermarkImage
    }
    ///////////////////////////////////////////////////////////////////////////
    // bitmap save
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 保存bitmap
     * @param newBitmap 修改后的图片
     * @param originalPath 原始图片路径
     */
    fun saveBitmap(
        newBitmap: Bitmap,
        originalPath: String
    ): BridgeImageResp? {
        // The output keeps the original's type, e.g. a PNG source gives IMG_<timestamp>.png saved
        // as PNG.
        val imgFormat = ImageUtils.getImageType(originalPath).value
        val saveToPath = newPicturePath(imgFormat)
        return if (ImageUtils.save(
                newBitmap, saveToPath,
                pathCompressFormat(originalPath), true
            )
        ) {
            val imageFile = File(saveToPath)
            // The response carries the media service's scheme path, not the raw file path.
            val newImagePath = DGServiceManager.requiredGet(IDGMediaService::class.java)
                .toSchemePath(imageFile)
            BridgeImageResp(
                path = newImagePath,
                size = imageFile.length(),
                width = newBitmap.width,
                height = newBitmap.height
            )
        } else {
            null
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Metadata
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 设置图片元数据
     * @param latitude 纬度
     * @param longitude 经度
     * @param userComment 备注
     */
    fun writeExifMetadata(
        filePath: String, latitude: Double?,
        longitude: Double?, userComment: String?
    ) {
        try {
            // Latitude and longitude are written independently, each with its own reference tag.
            // Any failure is logged, not thrown.
            val exifInterface = ExifInterface(filePath)
            if (latitude != null) {
                exifInterface.setAttribute(
                    ExifInterface.TAG_GPS_LATITUDE,
                    GpsCoordinateFormat.toRational(latitude)
                )
                exifInterface.setAttribute(
                    ExifInterface.TAG_GPS_LATITUDE_REF,
                    GpsCoordinateFormat.latitudeRef(latitude)
                )
            }
            if (longitude != null) {
                exifInterface.setAttribute(
                    ExifInterface.TAG_GPS_LONGITUDE,
                    GpsCoordinateFormat.toRational(longitude)
                )
                exifInterface.setAttribute(
                    ExifInterface.TAG_GPS_LONGITUDE_REF,
                    GpsCoordinateFormat.longitudeRef(longitude)
                )
            }
            if (userComment != null) {
                exifInterface.setAttribute(ExifInterface.TAG_USER_COMMENT, userComment)
            }
            // No attribute reaches the file until saveAttributes.
            exifInterface.saveAttributes()
        } catch (e: Exception) {
            AppLog.logInfo("设置图片ExifInterface失败$e")
        }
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
     * 图片添加水印
     * @param file 原始图片 File
     * @param watermark 水印图片
     * @param outFilePath 保存路径
     * @return 加水印后的图片
     */
    fun applyWatermark(
        file: File, watermark: WatermarkImage,
        outFilePath: String? = null
    ): File? {
        val srcBitmap = ImageUtils.getBitmap(file)
        // EXIF rotation is applied to the pixels first, so the watermark is placed on the upright
        // image.
        val degree = ImageUtils.getRotateDegree(file.absolutePath)
        val rotateBitmap = if (degree > 0) {
            ImageUtils.rotate(srcBitmap, degree, 0f, 0f, true)
        } else {
            srcBitmap
        }
        val waterBitmap = WatermarkBuilder
            .create(FrameworkFacade.host.application, rotateBitmap)
            .image(watermark)
            .build()
            .toBitmap()
        // With no outFilePath, the source file is overwritten in place.
        val saveToPath = outFilePath ?: file.absolutePath
        val isSuccess = ImageUtils.save(
            waterBitmap,
            saveToPath,
            fileCompressFormat(file)
        )
        return if (isSuccess) {
            FileUtils.getFileByPath(saveToPath)
        } else {
            null
        }

    }

    /**
     * @see applyWatermark
     */
    fun applyWatermarkToPath(
        filePath: String,
        watermark: WatermarkImage,
        outFilePath: String? = null
    ): File? {
        // Returns null when the path gives no File.
        val file = FileUtils.getFileByPath(filePath) ?: return null
        return applyWatermark(file, watermark, outFilePath)

    }
    ///////////////////////////////////////////////////////////////////////////
    // base64
    ///////////////////////////////////////////////////////////////////////////
    /**
     * base64转byte[]
     * @param base64 base64编码
     * @return [ByteArray]
     */
    fun decodeBase64(base64: String): ByteArray? {
        // Strips a data-URL prefix the same way as createWatermark.
        val encoded = if (base64.contains(",")) {
            base64.split(",")[1]
        } else {
            base64
        }
        return ImageSourceDecoder.decodeBase64(encoded)
    }

    ///////////////////////////////////////////////////////////////////////////
    // jwt
    ///////////////////////////////////////////////////////////////////////////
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
        val header: MutableMap<String, Any> = HashMap()
        header[JwsHeader.ALGORITHM] = SignatureAlgorithm.HS256.value
        header[Header.TYPE] = Header.JWT_TYPE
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
            // jjwt rejects HMAC keys shorter than 256 bits, so a secret under 32 bytes throws here,
            // is logged below and gives null.
            secretKey = Keys.hmacShaKeyFor(appSecret.toByteArray())
            val converter = ConverterRegistry.getInstance()
                .getObjectToStringConverter<Any, String>()
            if (converter != null) {
                claims = converter.convert(claim)
            }
        } catch (e: Exception) {
            AppLog.logException(e, "-----生成JWT出错")
            return null
        }

        //生成JWT
        return Jwts.builder()
            .setHeader(header)
            .setPayload(claims)
            .signWith(secretKey, SignatureAlgorithm.HS256)
            .compact()
    }

    /**
     * The 16 hex characters at positions 8..23 of the 32-character MD5 of a random UUID.
     */
    fun randomId(): String {
        return EncryptUtils.encryptMD5ToString(UUID.randomUUID().toString())
            .substring(8, 24).lowercase()
    }

    /**
     * Names have millisecond resolution, so two calls within the same millisecond return the same
     * path.
     */
    fun newPicturePath(type: String = "jpg"): String {
        val fileName = "IMG_" + SimpleDateFormat(
            "yyyyMMddHHmmssSSS",
            Locale.getDefault()
        ).format(System.currentTimeMillis())
        return DGServiceManager.requiredGet(IDGMediaService::class.java)
            .cacheDir(Environment.DIRECTORY_PICTURES) +
                File.separator + fileName + "." + type
    }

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
     * WebP becomes WEBP_LOSSLESS on API 30+ and plain WEBP below that. Every type other than PNG
     * and WebP, including GIF and BMP, is saved as JPEG.
     */
    fun toCompressFormat(type: ImageUtils.ImageType) = when (type) {
        ImageUtils.ImageType.TYPE_PNG -> Bitmap.CompressFormat.PNG
        ImageUtils.ImageType.TYPE_WEBP ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Bitmap.CompressFormat.WEBP_LOSSLESS
            } else {
                Bitmap.CompressFormat.WEBP
            }
        else -> Bitmap.CompressFormat.JPEG
    }

    /**
     * An undetectable type falls back to JPEG.
     */
    fun fileCompressFormat(file: File) =
        ImageUtils.getImageType(file)?.let { toCompressFormat(it) } ?: Bitmap.CompressFormat.JPEG
    fun pathCompressFormat(filePath: String) =
        ImageUtils.getImageType(filePath)?.let { toCompressFormat(it) } ?: Bitmap.CompressFormat.JPEG

    fun bytesCompressFormat(imageByteArray: ByteArray) =
        toCompressFormat(detectImageType(imageByteArray))

    /**
     * inJustDecodeBounds reads only the header, so no pixel memory is allocated. A missing file
     * gives (0, 0); an undecodable one gives (-1, -1).
     */
    fun getImageSize(file: File?): Pair<Int, Int> {
        return if (file != null && FileUtils.isFileExists(file)) {
            BitmapFactory.Options().apply {
                inJustDecodeBounds = true
                BitmapFactory.decodeFile(file.absolutePath, this)
            }.run {
                Pair(outWidth, outHeight)
            }
        } else {
            Pair(0, 0)
        }

    }

    /**
     * The whole array is hex-encoded, so the cost grows with its size. The checks run in the order
     * written and the first match wins.
     */
    fun detectImageType(
        bytes: ByteArray
    ): ImageUtils.ImageType {
        // 转换为大写的十六进制字符串
        val fileType = ConvertUtils.bytes2HexString(bytes).uppercase()

        // 通过判断文件的前N个字节（魔数）确定图片类型
        return when {
            // JPEG/JPG 图片的前三个字节为 0xFF D8 FF
            fileType.startsWith("FFD8FF") -> ImageUtils.ImageType.TYPE_JPG

            // PNG 图片的前四个字节为 0x89 50 4E 47
            fileType.startsWith("89504E47") -> ImageUtils.ImageType.TYPE_PNG

            // GIF 图片的前四个字节为 0x47 49 46 38
            fileType.startsWith("47494638") -> ImageUtils.ImageType.TYPE_GIF

            // TIFF 图片的前四个字节为 0x49 49 2A 00 或 0x4D 4D 00 2A
            fileType.startsWith("49492A00") || fileType.startsWith("4D4D002A") -> ImageUtils.ImageType.TYPE_TIFF

            // BMP 图片的前两个字节为 0x42 4D
            fileType.startsWith("424D") -> ImageUtils.ImageType.TYPE_BMP

            // WebP 图片的前四个字节为 0x52 49 46 46 并且第 8-11 字节为 0x57 45 42 50
            fileType.startsWith("52494646") && fileType.startsWith("57454250", 16) -> ImageUtils.ImageType.TYPE_WEBP

            // ICO 图片的前四个字节为 0x00 00 01 00 或 0x00 00 02 00
            fileType.startsWith("00000100") || fileType.startsWith("00000200") -> ImageUtils.ImageType.TYPE_ICO

            // 默认类型，表示未知
            else -> ImageUtils.ImageType.TYPE_UNKNOWN
        }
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

    fun getImageSizeByPath(filePath: String?) = getImageSize(FileUtils.getFileByPath(filePath))
}
