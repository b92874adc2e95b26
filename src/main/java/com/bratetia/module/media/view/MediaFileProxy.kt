/*
 * Runs a one-shot system content picker from a headless fragment and returns the chosen file as a
 * copy in the documents cache. show attaches a new instance under a fixed tag, with the MIME type
 * in its arguments and the callback in a field, and onCreate launches the picker. On a result, the
 * URI is opened and its display name checked. The stream is then copied on an IO coroutine, and
 * the outcome is reported on the main thread. The fragment removes itself after every result.
 */
package com.bratetia.module.media.view

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.FragmentActivity
import com.bratetia.library.base.BaseFragment
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGMediaService
import com.ixdario.fido.client.core.FileCallback
import com.ixdario.fido.client.core.copyToFile
import java.io.File
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MediaFileProxy : BaseFragment() {

    private var listener: FileCallback<File>? = null

    /**
     * registerForActivityResult must be called before the fragment is started, and a property
     * initialiser meets that requirement.
     */
    private val fileLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { file: Uri? ->
            handleFileSelected(file)
        }

    private fun handleFileSelected(file: Uri?) {
        if (file == null) {
            listener?.onCancel()
        } else {
            // Failures from IO errors or a missing permission become null and are reported below
            // as an unreadable file.
            val inputStream: InputStream? = try {
                activity?.contentResolver?.openInputStream(file)
            } catch (e: IOException) {
                null
            } catch (e: SecurityException) {
                null
            }
            val fileName = DocumentFile.fromSingleUri(requireContext(), file)?.name

            if (inputStream != null && fileName != null && fileName.isNotEmpty()) {
                // The listener is captured here because the fragment removes itself right after
                // this method, and onDestroy clears the field.
                val callback = listener
                GlobalScope.launch(Dispatchers.IO) {
                    val service = DGServiceManager.requiredGet(
                        IDGMediaService::class.java
                    )
                    val baseDir = service.cacheDir(Environment.DIRECTORY_DOCUMENTS)
                    // The display name is appended to the cache path, and isInsideDir checks where
                    // the resulting path really points.
                    val targetPath = baseDir + File.separator + fileName

                    val isSuccess = if (isInsideDir(baseDir, targetPath)) {
                        copyToFile(targetPath, inputStream)
                    } else {
                        runCatching { inputStream.close() }
                        false
                    }
                    // onSuccess and onError reach the caller on the main thread.
                    GlobalScope.launch(Dispatchers.Main) {
                        if (isSuccess) {
                            callback?.onSuccess(File(targetPath))
                        } else {
                            callback?.onError(msg = "获取文件失败")
                        }
                    }
                }
            } else {
                runCatching { inputStream?.close() }
                listener?.onError(msg = "无法读取所选文件")
            }
        }

        // 本次调用结束无需再保留实例
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    private fun isInsideDir(baseDir: String, path: String): Boolean {
        return try {
            val base = File(baseDir).canonicalPath
            val target = File(path).canonicalPath
            // The trailing separator rejects sibling paths that share a prefix. For example, base
            // /a/doc accepts /a/doc/x.pdf but rejects /a/docs/x.pdf, and it also rejects the base
            // itself.
            target.startsWith(base + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * 根据参数启动文件选择器
     */
    fun launchPicker() {
        try {
            val fileType = arguments?.getString(MEDIA_TYPE_KEY)
            fileLauncher.launch(if (fileType.isNullOrEmpty()) "*/*" else fileType)
        } catch (e: ActivityNotFoundException) {
            listener?.onError(msg = "未找到文件管理器: ${e.message}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launchPicker()
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }

    companion object {
        // 参数key
        const val MEDIA_TYPE_KEY = "mediaType"
        const val CHOOSE_FILE_TAG = "chooseFile"

        /**
         * 启动文件选择器
         * @param activity 上下文
         * @param mediaType 文件类型, 为null则匹配任意文件类型
         * **/
        fun show(
            activity: FragmentActivity,
            mediaType: String? = "*/*",
            listener: FileCallback<File>
        ) {
            // Any fragment already under CHOOSE_FILE_TAG is removed in the same transaction, so
            // only one proxy stays attached.
            val fragment = activity.supportFragmentManager.findFragmentByTag(CHOOSE_FILE_TAG)
            val transaction = activity.supportFragmentManager.beginTransaction()
            fragment?.apply { transaction.remove(this) }

            val proxy = MediaFileProxy().apply {
                arguments = Bundle().apply {
                    putString(
                        MEDIA_TYPE_KEY,
                        mediaType
                    )
                }
                this.listener = listener
            }
            // The transaction runs immediately and is allowed even after state is saved.
            transaction.add(proxy, CHOOSE_FILE_TAG).commitNowAllowingStateLoss()
        }
    }
}
