package com.bratetia.module.media.service

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.FileUtils
import com.bratetia.library.base.FrameworkFacade
import com.bratetia.library.router.annotation.ServiceAnno
import com.bratetia.module.base.service.IDGMediaService
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.DirCleaner
import com.ixdario.fido.client.core.UploadPathProvider
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceAnno(value = [IDGMediaService::class])
class MediaServiceImpl: IDGMediaService {

    companion object {
        const val LOCAL_SCHEME = "dgfile://"
        const val FILE_PROVIDER_SUFFIX = ".provider"
    }

    /**
     * The key is the storage directory's last name segment plus a subdirectory, or "upload"; the
     * value is the absolute path. The map is concurrent because init writes to it from an IO
     * thread while callers read it.
     */
    private val mMediaDirMap: MutableMap<String, String> = ConcurrentHashMap()

    private val mCacheDirName by lazy {
        FileUtils.getFileName(mCacheDirPath)
    }

    /**
     * Uses external cache when storage is mounted, and falls back to internal cache when it is not
     * or when externalCacheDir is null; the value is computed once, on first use.
     */
    private val mCacheDirPath by lazy {
        val isMediaMounted = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        val context = FrameworkFacade.host.application
        (if (isMediaMounted) context.externalCacheDir?.absolutePath else null) ?: context.cacheDir.absolutePath
    }

    private val mFilesDirName by lazy {
        FileUtils.getFileName(mFilesDirPath)
    }

    private val mFilesDirPath by lazy {
        val isMediaMounted = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        val context = FrameworkFacade.host.application
        (if (isMediaMounted) context.getExternalFilesDir(null)?.absolutePath else null) ?: context.filesDir.absolutePath
    }

    override fun localScheme(): String {
        return LOCAL_SCHEME
    }

    /**
     * Returns the recorded path for the key if there is one; otherwise it builds the path, records
     * it and creates the directory. Example: type "Pictures" with cache dir ".../cache" gives key
     * "cache/Pictures" and path ".../cache/Pictures".
     */
    override fun cacheDir(type: String): String {
        val key = "$mCacheDirName${File.separator}$type"
        var path = mMediaDirMap[key]
        if (path.isNullOrEmpty()) {
            path = "$mCacheDirPath${File.separator}$type"
            mMediaDirMap[key] = path
            FileUtils.createOrExistsDir(path)
        }
        return path
    }

    /**
     * Same lookup-or-create as cacheDir, but rooted at the files directory.
     */
    override fun fileDir(type: String): String {
        val key = "$mFilesDirName${File.separator}$type"
        var path = mMediaDirMap[key]
        if (path.isNullOrEmpty()) {
            path = "$mFilesDirPath${File.separator}$type"
            mMediaDirMap[key] = path
            FileUtils.createOrExistsDir(path)
        }
        return path
    }

    override fun isCustomScheme(path: String?): Boolean {
        return path?.startsWith(LOCAL_SCHEME) ?: false
    }

    override fun toSchemePath(file: File): String? {
        var path = FileUtils.getDirName(file)
        if (path.endsWith(File.separator)) {
            path = path.substring(0, path.length - 1)
        }
        mMediaDirMap.forEach {
            if (path.startsWith(it.value)) {
                return "$LOCAL_SCHEME${it.key}${file.absolutePath.substring(it.value.length)}"
            }
        }
        return null
    }

    override fun toFilePath(schemePath: String?): String? {
        if (schemePath != null && schemePath.startsWith(LOCAL_SCHEME)) {
            val pathSuffix = schemePath.substring(LOCAL_SCHEME.length)
            for (item in mMediaDirMap) {
                if (pathSuffix.startsWith(item.key)) {
                    val filePath = item.value + pathSuffix.substring(item.key.length)
                    if (isInsideDir(item.value, filePath)) {
                        return filePath
                    }
                }
            }
        }
        return null
    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved before the prefix check.
     * Appending the separator stops "/a/bc" from counting as inside "/a/b". Any exception counts
     * as outside.
     */
    private fun isInsideDir(baseDir: String, path: String): Boolean {
        return try {
            val base = File(baseDir).canonicalFile.path
            val target = File(path).canonicalFile.path
            target == base || target.startsWith(base + File.separator)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns null for a missing file. From API 24 it builds a content Uri with the package name
     * plus ".provider" as authority, which needs a FileProvider declared under that authority;
     * older versions get a file Uri.
     */
    override fun toSystemUri(file: File): Uri? {
        if (FileUtils.isFileExists(file)) {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val host = FrameworkFacade.host
                FileProvider.getUriForFile(host.application, host.application.packageName + FILE_PROVIDER_SUFFIX, file)
            } else {
                Uri.fromFile(file)
            }
        }
        return null
    }

    /**
     * A null result from getFileByPath yields null without calling the File overload.
     */
    override fun toSchemePath(filePath: String?): String? {
        return FileUtils.getFileByPath(filePath)?.let {
            toSchemePath(it)
        }
    }

    /**
     * Returns the live map itself, so later entries appear in it.
     */
    override fun mediaDirs(): Map<String, String> {
        return mMediaDirMap
    }

    /**
     * Returns at once while the coroutine fills the map, so callers may see an empty or partial
     * map right after this call.
     */
    override fun init(context: Context) {
        AppLog.logInfo("MediaService----->path: init ")
        GlobalScope.launch(Dispatchers.IO) {
            AppLog.logInfo("MediaServiceImpl  cacheDir:$mCacheDirName fileDir:$mFilesDirName")

            // Registers the four standard cache subdirectories and passes each one that exists or
            // was created to DirCleaner.clean.
            listOf(
                Environment.DIRECTORY_PICTURES,
                Environment.DIRECTORY_MOVIES,
                Environment.DIRECTORY_DOCUMENTS,
                Environment.DIRECTORY_DOWNLOADS
            ).forEach {
                val path = "$mCacheDirPath${File.separator}$it"
                mMediaDirMap["$mCacheDirName${File.separator}$it"] = path
                if (FileUtils.createOrExistsDir(path)) {
                    DirCleaner.clean(path)
                }
            }

            // The upload directory is stored under the plain key "upload" and handled the same way
            // as the cache subdirectories.
            val uploadPath = UploadPathProvider.getUploadPath()
            mMediaDirMap["upload"] = uploadPath
            if (FileUtils.createOrExistsDir(uploadPath)) {
                DirCleaner.clean(uploadPath)
            }

            // Files subdirectories are registered and created but not passed to DirCleaner.
            listOf(
                Environment.DIRECTORY_PICTURES,
                Environment.DIRECTORY_MOVIES,
                Environment.DIRECTORY_DOCUMENTS,
                Environment.DIRECTORY_DOWNLOADS
            ).forEach {
                val path = "$mFilesDirPath${File.separator}$it"
                mMediaDirMap["$mFilesDirName${File.separator}$it"] = path
                FileUtils.createOrExistsDir(path)
            }
        }
    }
}
