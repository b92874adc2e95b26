/*
 * Handles the uploadFile bridge call. It checks the target url, merges the single filePath field
 * into the files list, resolves each entry to an existing local file and hands them all to the
 * network service. Upload success and failure come back through UploadProgressCallback, which
 * forwards them to the bridge callback and sends onFileProgress events to the page. Missing input
 * ends the call with a NON_EMPTY_PARAMETER failure before anything is sent.
 */
package com.ixdario.fido.client.core

import com.blankj.utilcode.util.FileUtils
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGMediaService
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.bridge.bean.BridgeRequestResp
import com.bratetia.module.bridge.service.bean.FileUploadBean
import com.bratetia.module.media.bean.BridgeFileReq
import com.bratetia.module.media.bean.BridgeFileUploadBean
import java.io.File
import java.io.IOException

class FileUploadFunction: BridgeFunction<BridgeFileReq> {

       override fun getId():String {
        return "uploadFile"
    }

    @ThreadAffinity(
        thread = 2
    )
    @Throws(IOException::class)
    override fun execute(source: BridgeSource, param: BridgeFileReq, callback: BridgeCallback ) {
        // A null or empty url fails at once, and this check is what makes the later url!!
        // non-null.
        if (param.url.isNullOrEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "上传地址为空")
            return
        }
        var fileList: List<BridgeFileUploadBean> = param.files?: mutableListOf()
        // A file given through filePath is appended after any entries in files, and its name
        // defaults to "file"; for example, two files plus filePath give three uploads.
        if (!param.filePath.isNullOrEmpty()) {
            val fileBean = BridgeFileUploadBean()
            fileBean.filePath = param.filePath
            fileBean.name = param.name ?: "file"
            fileBean.mimeType = param.mimeType
            fileList = fileList + fileBean
        }
        if (fileList.isEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "没有文件数据")
            return
        }

        val uploadFileList = mutableListOf<FileUploadBean>()
        fileList.forEach {
            // Each path is first mapped through the media service; a null result becomes an empty
            // string, which then fails the check below.
            val filePath = DGServiceManager.requiredGet(IDGMediaService::class.java).toFilePath(it.filePath) ?: ""
            if (filePath.isEmpty() || !FileUtils.isFileExists(filePath)) {
                callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "文件${it.filePath}不存在")
                // Because forEach is inline, this return leaves execute itself, so one missing
                // file aborts the whole upload.
                return
            }
            val uploadBean = FileUploadBean()
            uploadBean.file = File(filePath)
            uploadBean.fileName = FileUtils.getFileName(filePath)
            uploadBean.name = it.name
            uploadBean.mimeType = it.mimeType
            uploadFileList.add(uploadBean)
        }
        DGServiceManager.get(BridgeNetworkService::class.java)?.uploadFile(
            param.url!!,
            param.header,
            param.data,
            uploadFileList,
            UploadProgressCallback(source, param, callback)
        )
    }

    class UploadProgressCallback(private val source: BridgeSource, private val param: BridgeFileReq, private val callback: BridgeCallback): BridgeNetworkService.UploadCallback {
        override fun onSuccess(data: BridgeRequestResp?) {
            return callback.onSuccess(data)
        }

        override fun onFailure(code: Int, message: String?, data: Map<String, *>?) {
            return callback.onFailWithData(code, message, data)
        }

        override fun onProgress(progress: Float, totalBytes: Long) {
            // processedBytes treats progress as a fraction, so progress 0.25 of 4000 bytes gives
            // 1000; reqId lets the page match the event to its request.
            source.eventController().dispatchEvent(source, "onFileProgress", JsCallbackHandler.toJson(mapOf(
                "reqId" to param.reqId,
                "totalBytes" to totalBytes,
                "processedBytes" to (totalBytes * progress).toLong(),
            )))
        }
    }
}
