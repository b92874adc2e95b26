/*
 * Bridge function that deletes a local file named by the page. When the path uses a custom scheme,
 * the media service first converts it to a file path. The path must then resolve inside one of
 * that service's media folders, and the file must exist, before it is deleted. Each failed check
 * answers the callback with its own error code, and success echoes the path as the caller sent it.
 */
package com.ixdario.fido.client.core

import com.blankj.utilcode.util.FileUtils
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGMediaService
import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject
import java.io.File

class DeleteLocalFileHandler : BridgeFunction<JSONObject> {
    override fun getId() = "deleteLocalFile"

    override fun execute(
        source: BridgeSource,
        param: JSONObject,
        callback: BridgeCallback
    ) {
        super.execute(source, param, callback)
        AppLog.logDebug("file delete, $param")
        // optString yields an empty string for a missing key, so a missing path is rejected here
        // as well.
        val path = param.optString("path")
        if (path.isNullOrEmpty()) {
            val code = DGBridgeCode.NON_EMPTY_PARAMETER
            callback.onFail(code.errCode, "path不可为空")
            return
        }
        var filePath = path
        if (DGServiceManager.requiredGet(IDGMediaService::class.java).isCustomScheme(path)) {
            filePath = DGServiceManager.requiredGet(IDGMediaService::class.java).toFilePath(path)
        }
        // Only files inside the media folders, where pages' files are kept, may be deleted.
        if (filePath != null && !isInMediaDir(filePath)) {
            val code = DGBridgeCode.PERMISSION_DENIED
            callback.onFail(code.errCode, code.errMsg)
            return
        }
        if (!FileUtils.isFileExists(filePath)) {
            val code = DGBridgeCode.FAILED_TO_LOAD_RESOURCE
            callback.onFail(
                code.errCode, "文件 " + filePath + " 不存在"
            )
            return
        }
        // The success result carries the original path, not the converted file path.
        if (FileUtils.delete(filePath)) {
            callback.onSuccess(
                mapOf<String, Any?>(
                    "path" to path
                )
            )
        } else {
            AppLog.logDebug("file delete fail unknown")
            val code = DGBridgeCode.INNER_ERROR
            callback.onFail(code.errCode, code.errMsg)
        }

    }

    private fun isInMediaDir(path: String): Boolean {
        return try {
            // Canonical paths resolve ".." segments and symbolic links, so a path such as
            // media/../x is compared by where it really points.
            val target = File(path).canonicalPath
            DGServiceManager.requiredGet(IDGMediaService::class.java).mediaDirs().values.any {
                // The separator suffix keeps sibling folders from matching: with a media folder
                // /data/m, /data/m/a passes while /data/m2/a fails, and /data/m itself also fails.
                target.startsWith(File(it).canonicalPath + File.separator)
            }
        } catch (e: Exception) {
            false
        }
    }

}
