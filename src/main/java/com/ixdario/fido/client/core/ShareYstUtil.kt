/*
 * Opens, saves and shares local files on Android, and builds the items of the share panel.
 * openFile and shareFile turn a path into a FileProvider content URI on Android 7.0 and later, or
 * into a file URI before that, and pick a MIME type through getMimeType; openFile falls back to
 * shareFile when no app can view the file. saveFile writes into Download/<app name>. From Android
 * 10 it does this through MediaStore; on older versions it first asks for storage permission, then
 * goes through SaveCallback to saveFileLegacy. buildSharePanelModel reads the share menu from the
 * YST config service and falls back to a fixed list of WeChat items.
 */
package com.ixdario.fido.client.core

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGConfigYSTService
import com.bratetia.module.model.config.BridgeShareConfigBean
import com.bratetia.module.share.model.SharePanelModel
import com.bratetia.module.share.model.item.BaseShareItem
import com.bratetia.module.share.model.item.OtherAppShareItem
import com.bratetia.module.share.model.item.QQShareItem
import com.bratetia.module.share.model.item.SaveShareItem
import com.bratetia.module.share.model.item.SystemShareItem
import com.bratetia.module.share.model.item.WechatFavoritesShareItem
import com.bratetia.module.share.model.item.WechatMomentShareItem
import com.bratetia.module.share.model.item.WechatSessionShareItem
import com.bratetia.module.share.model.row.SimpleShareRow
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream

object ShareYstUtil {
    fun getMimeTypeByExtension(filePath: String): String {
        val extension = filePath.substringAfterLast(".", "").lowercase()
        when (extension) {
        "txt" -> return "text/plain"
        "png" -> return "image/png"
        "jpg", "jpeg" -> return "image/jpeg"
        "gif" -> return "image/gif"
        "doc" -> return "application/msword"
        "docx" -> return "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        "xls" -> return "application/vnd.ms-excel"
        "xlsx" -> return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        "ppt" -> return "application/vnd.ms-powerpoint"
        "pptx" -> return "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        "pdf" -> return "application/pdf"
        else -> {}
    }
        return "*/*"
    }

    /**
     * 根据文件名获取 MIME 类型
     *
     * @param filePath 文件路径
     * @return MIME 类型
     */
    fun getMimeType(filePath: String): String {
        // MimeTypeMap holds the platform's known extensions; getMimeTypeByExtension is consulted
        // only when it returns null, as it does for an empty extension.
        val extension = filePath.substringAfterLast(".", "").lowercase()
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        return mimeType ?: getMimeTypeByExtension(filePath)
    }


    /**
     * Builds a two-row panel: the first row holds the configured or default share items followed
     * by OtherAppShareItem, and the second is always system share, then save.
     */
    fun buildSharePanelModel(): SharePanelModel {
        // 显示我们支持的
        val bridgeShareConfigBean =
            DGServiceManager.requiredGet(IDGConfigYSTService::class.java).bridgeShareConfigBean
        var shareItems: List<*>? = null
        if (bridgeShareConfigBean != null) {
            shareItems = bridgeShareConfigBean.moreMenus
        }

        // Only a null list is replaced by the three WeChat defaults; an empty moreMenus list is
        // kept, so the first row then holds just OtherAppShareItem.
        if (shareItems == null) {
            val shareList: MutableList<Any> = ArrayList()
            shareList.add(WechatSessionShareItem())
            shareList.add(WechatMomentShareItem())
            shareList.add(WechatFavoritesShareItem())
            shareItems = shareList
        }

        val rows: MutableList<BaseShareItem?> = ArrayList()
        // The default list's items are kept as they are; of the config's ids only QQ, WeChat
        // session and WeChat favorites are recognised, in config order; any other entry is dropped.
        for (itemId in shareItems) {
            // Example: moreMenus ["menu.share.wxfavorite", "menu.share.qq", "x"] yields favorites,
            // then QQ, then the appended other-app item, and "x" adds nothing.
            if (itemId is BaseShareItem) {
                rows.add(itemId)
            } else if (itemId == "menu.share.qq") {
                rows.add(QQShareItem())
            } else if (itemId == "menu.share.wxsession") {
                rows.add(WechatSessionShareItem())
            } else if (itemId == "menu.share.wxfavorite") {
                rows.add(WechatFavoritesShareItem())
            }
        }
        rows.add(OtherAppShareItem())
        return SharePanelModel(
            SimpleShareRow(rows),
            SimpleShareRow(
                arrayListOf(
                    SystemShareItem(),
                    SaveShareItem()
                )
            )
        )
    }


    /**
     * Shows a chooser for ACTION_VIEW on the file; the content URI's authority is the package name
     * plus ".provider", and a non-empty fileName is passed as the URI's display name.
     */
    fun openFile(
        context: Context,
        filePath: String,
        fileName: String?
    ) {
        try {
            // 创建 File 对象
            val file = File(filePath)
            // 创建 Intent 对象
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK lets the chooser start from a context that is not an activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Android 7.0（API 级别 24）或更高版本需要使用 FileProvider 生成一个固定的 content:Uri。
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (fileName != null && fileName.isNotEmpty()) {
                    FileProvider.getUriForFile(
                        context.applicationContext,
                        context.packageName + ".provider",
                        file,
                        fileName
                    )
                } else {
                    FileProvider.getUriForFile(
                        context.applicationContext,
                        context.packageName + ".provider",
                        file
                    )
                }
            } else {
                Uri.fromFile(file)
            }
            // 设置 Intent 的数据和类型
            intent.setDataAndType(uri, getMimeType(filePath))
            // Content URIs need this read grant so the chosen viewer can open the file; file URIs
            // before 7.0 get no grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //设置读权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            val chooser = Intent.createChooser(intent, "使用以下方式打开")
            // Only ActivityNotFoundException leads to the shareFile fallback; other exceptions,
            // such as FileProvider rejecting a path outside its configured roots, propagate out of
            // this method.
            context.startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            // 如果没有可处理该 Intent 的应用程序，则进行调用转发
            shareFile(context, filePath, fileName)
        }
    }

    fun saveFile(
        context: Context,
        filePath: String,
        fileName: String?
    ) {
        // From Android 10, MediaStore writes to Downloads need no storage permission, so the copy
        // runs at once; before that, WRITE_EXTERNAL_STORAGE is requested and SaveCallback acts on
        // the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveFileToMediaStore(context, filePath, fileName)
        } else {
            PermissionManager
                .withContext(context)
                .addPermissions("android.permission.WRITE_EXTERNAL_STORAGE").request(
                    SaveCallback(context, filePath, fileName)
                )
        }
    }


    /**
     * Copies the file to <external storage>/Download/<app name>/<name>, where name is fileName or,
     * when fileName is empty, the source file's name; for example ".../cache/a.pdf" with a null
     * fileName becomes ".../Download/<app name>/a.pdf".
     */
    private fun saveFileLegacy(
        context: Context,
        path: String,
        fileName: String?
    ) {
        try {
            val isMounted = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
            // If external storage is not mounted, nothing is copied and no toast is shown.
            if (isMounted) {
                val savePath =
                    (Environment.getExternalStorageDirectory().toString() + File.separator
                            + Environment.DIRECTORY_DOWNLOADS + File.separator
                            + AppUtils.getAppName() + File.separator
                            + (if (TextUtils.isEmpty(fileName)) FileUtils.getFileName(path) else fileName))
                // The toast follows the boolean that FileUtils.copy returns; a thrown error lands
                // in the catch below, which shows the same failure toast.
                if (FileUtils.copy(path, savePath)) {
                    ToastUtils.showShort("已保存到：$savePath")
                } else {
                    ToastUtils.showShort("保存失败,请尝试用其他方式打开保存")
                }
            }
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
            ToastUtils.showShort("保存失败,请尝试用其他方式打开保存")
        }
    }

    /**
     * Inserts a pending Downloads row, streams the file into it, then clears IS_PENDING; a failure
     * while copying deletes the row.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    @SuppressLint("SdCardPath")
    private fun saveFileToMediaStore(
        context: Context,
        path: String,
        fileName: String?
    ) {
        try {
            val sourceFileName = FileUtils.getFileName(path)
            val file = File(path)
            val contentValues = ContentValues()
            contentValues.put(
                MediaStore.MediaColumns.RELATIVE_PATH, (Environment.DIRECTORY_DOWNLOADS
                        + File.separator
                        + AppUtils.getAppName())
            )
            // IS_PENDING keeps the entry hidden from other apps until it is cleared after the
            // copy.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, true)
            // savePath is used only in the success toast; the file's real location is set by
            // RELATIVE_PATH and DISPLAY_NAME.
            val savePath =
                ("/sdcard/" + Environment.DIRECTORY_DOWNLOADS
                        + File.separator
                        + AppUtils.getAppName() + File.separator
                        + (if (TextUtils.isEmpty(fileName)) sourceFileName else fileName))

            // 保存文件的名称
            contentValues.put(
                MediaStore.MediaColumns.DISPLAY_NAME,
                if (TextUtils.isEmpty(fileName)) sourceFileName else fileName
            )
            val uri =
                context.contentResolver.insert(
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    contentValues
                )
            // A null result from insert ends the method with no copy and no toast.
            if (uri != null) {
                try {
                    FileInputStream(file).use { fis ->

                        // 获取ContentProvider的OutputStream对象
                        val out: OutputStream =
                            context.contentResolver.openOutputStream(uri, "rw") ?: run {
                                // The delete removes the empty pending row; the return then leaves
                                // saveFileToMediaStore entirely, with no toast, and use still
                                // closes the input stream.
                                context.contentResolver.delete(uri, null, null)
                                return
                            }
                        out.use {
                            val buffer = ByteArray(8192)
                            var bytesRead: Int
                            // Copies in 8192-byte chunks until read returns -1 at end of file.
                            while (fis.read(buffer).also { bytesRead = it } != -1) {
                                out.write(buffer, 0, bytesRead)
                            }
                            out.flush()
                        }
                    }
                } catch (e: Throwable) {
                    // Deleting before rethrowing leaves no half-written pending entry; the outer
                    // catch then shows the failure toast.
                    context.contentResolver.delete(uri, null, null)
                    throw e
                }
                // Clearing IS_PENDING publishes the finished file.
                val cv = ContentValues()
                cv.put(MediaStore.MediaColumns.IS_PENDING, false)
                context.contentResolver.update(uri, cv, null, null)
                ToastUtils.showShort("已保存到：$savePath")
            }
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
            ToastUtils.showShort("保存失败,请尝试用其他方式打开保存")
        }
    }

    /**
     * Sends the file through a chooser titled with its file name, building the URI by the same
     * rules as openFile; exceptions are not caught here, including when this runs as openFile's
     * fallback.
     */
    fun shareFile(
        context: Context,
        filePath: String,
        fileName: String?
    ) {
        // 创建 File 对象
        val file = File(filePath)
        // 创建 Intent 对象
        val intent = Intent(Intent.ACTION_SEND)

        // Android 7.0（API 级别 24）或更高版本需要使用 FileProvider 生成一个固定的 content:Uri。
        val uri = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            val uri1: Uri
            uri1 = if (fileName != null && fileName.isNotEmpty()) {
                FileProvider.getUriForFile(
                    context.applicationContext,
                    context.packageName + ".provider", file, fileName
                )
            } else {
                FileProvider.getUriForFile(
                    context.applicationContext,
                    context.packageName + ".provider", file
                )
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            uri1
        } else {
            Uri.fromFile(file)
        }

        // EXTRA_STREAM carries the URI that the receiving app reads.
        intent.putExtra(Intent.EXTRA_STREAM, uri)

        // Determine the MIME type of the file.
        val retriever = MediaMetadataRetriever()
        // setDataSource throws for files it cannot open as media, so for those files the type
        // falls back to getMimeType; release runs in every case.
        try {
            retriever.setDataSource(filePath)
            val mime =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
            intent.type = mime
        } catch (e: Exception) {
            // MediaMetadataRetriever failed to extract the MIME type.
            intent.type = getMimeType(filePath)
        } finally {
            retriever.release()
        }
        // Assigning flags replaces the read grant set above, so the next line adds it back, now
        // for every SDK level.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, FileUtils.getFileName(filePath)))
    }


    // 存储权限申请结果回调
    private class SaveCallback constructor(
        private var context: Context,
        private var path: String,
        private val fileName: String?
    ) : PermissionListener {
        /**
         * Neither the granted list nor doNotAskAgain is read; the grant alone triggers the legacy
         * copy.
         */
        override fun onGranted(
            permissions: List<String>?,
            doNotAskAgain: Boolean
        ) {
            // 将下载下来的文件从应用内部目录复制到公共 Download 目录
            saveFileLegacy(context, path, fileName)
        }

        /**
         * Every denial shows the same failure toast, whether or not the user chose not to be asked
         * again.
         */
        override fun onDenied(
            permissions: List<String>?,
            doNotAskAgain: Boolean
        ) {
            ToastUtils.showShort("保存失败,请尝试用其他方式打开保存")
        }
    }
}
