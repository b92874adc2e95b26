/*
 * Serves the "downloadFile" bridge call by fetching a URL into a per-URL cache directory and
 * reporting the result through the BridgeCallback. execute first validates the URL, then checks
 * the cache and answers at once when it holds one finished file. Otherwise it hands the request to
 * BridgeNetworkService with a DownloadCallback. That callback forwards progress as
 * "onFileProgress" events to the page and turns the finished file into a scheme path for the
 * caller. Both the cached and the downloaded answer carry the same reqId and tempFile shape, so
 * the caller can treat them alike.
 */
package com.ixdario.fido.client.core

import android.os.Environment
import com.blankj.utilcode.util.FileUtils
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGMediaService
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.bridge.bean.BridgeRequestResp
import com.bratetia.module.media.bean.BridgeFileReq
import com.bratetia.module.media.bean.BridgeFileResp
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection

class DownloadFileHandler : BridgeFunction<BridgeFileReq> {
    override fun getId(): String {
        return "downloadFile"
    }


    @ThreadAffinity(thread = 2)
    @Throws(IOException::class)
    override fun execute(bridgeSource: BridgeSource, param: BridgeFileReq, callback: BridgeCallback) {
        // Both a null and an empty URL stop here with NON_EMPTY_PARAMETER before any cache or
        // network work.
        if (param.url == null || param.url!!.isEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "下载地址为空")
            return
        }
        // Hashing the URL gives each URL its own stable directory name, so a repeated request for
        // the same URL finds its earlier download.
        val downloadPath = CryptoUtil.hash(param.url!!).lowercase()
        val cacheDir = DGServiceManager.requiredGet(IDGMediaService::class.java).cacheDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + downloadPath
        if (FileUtils.isFileExists(cacheDir)) {
            val files = FileUtils.listFilesInDir(cacheDir)
            // Only a directory holding exactly one file counts as a possible cache hit; zero or
            // several files fall through to a fresh download.
            if (files != null && files.size == 1 && files[0] != null) {
                val file = files[0]
                // A file whose path contains "temp" is not served: it is deleted and the download
                // below runs again into the same directory.
                if (file.absolutePath.contains("temp")) {
                    FileUtils.delete(file)
                } else {
                    val path = DGServiceManager.requiredGet(IDGMediaService::class.java).toSchemePath(file)
                    // A cache hit always reports HTTP 200 and carries no response header, unlike a
                    // completed download.
                    callback.onSuccess(
                        mapOf(
                            "statusCode" to HttpURLConnection.HTTP_OK,
                            "reqId" to param.reqId,
                            "tempFile" to BridgeFileResp(path, file.name, file.length())
                        )
                    )
                    return
                }
            }
        }
        // The cache directory is the download target, which is what lets a later call for the same
        // URL take the cache path above.
        DGServiceManager.get(BridgeNetworkService::class.java)?.downloadFile(param.url!!, param.header, param.data, cacheDir, DownloadCallback(callback, param, bridgeSource))
    }

    class DownloadCallback(
        private val callback: BridgeCallback,
        private val param: BridgeFileReq,
        private val source: BridgeSource,
    ) : BridgeNetworkService.DownloadCallback {
        /**
         * progress is scaled by total to get bytes, so total 2000 with progress 0.25 reports
         * processedBytes 500; the fraction is truncated by toLong.
         */
        override fun onProgress(progress: Float, total: Long) {
            source.eventController()
                .dispatchEvent(
                    source,
                    "onFileProgress",
                    JsCallbackHandler.toJson(
                        mapOf(
                            "reqId" to param.reqId,
                            "totalBytes" to total,
                            "processedBytes" to (total * progress).toLong()
                        )
                    )
                )
        }

        /**
         * A success with no file is reported as INNER_ERROR, with the response body passed along
         * as error data.
         */
        override fun onSuccess(respBody: BridgeRequestResp?, file: File?) {
            if (file == null) {
                callback.onError(DGBridgeCode.INNER_ERROR.errCode, DGBridgeCode.INNER_ERROR.errMsg, respBody)
                return
            }
            val path = DGServiceManager.requiredGet(IDGMediaService::class.java).toSchemePath(file)
            callback.onSuccess(
                mapOf(
                    "statusCode" to respBody?.statusCode,
                    "header" to respBody?.header,
                    "reqId" to param.reqId,
                    "tempFile" to BridgeFileResp(path, file.name, file.length())
                )
            )
        }

        override fun onFailure(errCode: Int, errMsg: String?, data: Map<String, *>?) {
            callback.onError(errCode, errMsg, data)
        }
    }
}
