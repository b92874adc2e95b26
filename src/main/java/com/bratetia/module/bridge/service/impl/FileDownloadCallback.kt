/*
 * Adapts the base download callback to the bridge DownloadCallback. Success passes on the response
 * and the saved file, progress is forwarded as is, and failures carry the error code and message
 * together with the request's X-Request-ID.
 */
package com.bratetia.module.bridge.service.impl

import android.util.Pair

import com.bratetia.library.network.okhttp.utils.DGException
import com.bratetia.module.bridge.bean.BridgeRequestResp
import com.ixdario.fido.client.core.BaseDownloadCallback
import com.ixdario.fido.client.core.BridgeNetworkService.DownloadCallback

import java.io.File

import okhttp3.Call
import okhttp3.Response

class FileDownloadCallback(fileDirPath: String, val callback: DownloadCallback) : BaseDownloadCallback(fileDirPath, null) {


    override fun onSuccess(pair: Pair<BridgeRequestResp, File>?, id: Int) {
        callback.onSuccess(pair?.first, pair?.second)
    }

    override fun onProgress(progress: Float, total: Long, id: Int) {
        callback.onProgress(progress, total)
    }

    override fun onFailure(call: Call, response: Response?, e: DGException, id: Int) {
        val requestId = call.request().headers["X-Request-ID"]
        // Same shape as upload failures: {"header": {"X-Request-ID": id}}, or null when the header
        // is absent.
        val headerMap = requestId?.let { mapOf("header" to mapOf("X-Request-ID" to it)) }
        callback.onFailure(e.code, e.message, headerMap)

    }
}
