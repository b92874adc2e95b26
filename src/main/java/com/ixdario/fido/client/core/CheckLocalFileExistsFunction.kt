/*
 * Bridge function "checkLocalFileExists" that reports whether a local file exists and how long it
 * is. It reads the path parameter and fails the callback if the path is empty or the file is
 * missing. Otherwise it succeeds with the size and the path as the caller passed it.
 */
package com.ixdario.fido.client.core

import com.blankj.utilcode.util.FileUtils
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGMediaService
import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

class CheckLocalFileExistsFunction : BridgeFunction<JSONObject> {
    override fun getId(): String {
        return "checkLocalFileExists"
    }

    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        super.execute(source, param, callback)
        AppLog.logDebug("file check exist, $param")
        val filePath = param.optString("path")
        if (filePath.isNullOrEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "path不可为空")
            return
        }
        // IDGMediaService must be registered here. A custom-scheme path is turned into a file
        // path, and any other path is used as given.
        val realFilePath = if (DGServiceManager.requiredGet(IDGMediaService::class.java)
                .isCustomScheme(filePath)
        ) {
            DGServiceManager.requiredGet(IDGMediaService::class.java).toFilePath(filePath)
        } else {
            filePath
        }
        if (!FileUtils.isFileExists(realFilePath)) {
            callback.onFail(
                DGBridgeCode.FAILED_TO_LOAD_RESOURCE.errCode,
                "文件 $realFilePath 不存在"
            )
            return
        }
        val fileLength = FileUtils.getFileLength(realFilePath)
        // The caller's untranslated filePath goes back, not realFilePath.
        callback.onSuccess(
            mapOf(
                "size" to fileLength,
                "path" to filePath
            )
        )
    }
}
