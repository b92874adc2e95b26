/*
 * Upload request that adds a request id, target URL, headers, extra files and form data to the
 * single-file fields.
 */
package com.bratetia.module.media.bean

import androidx.annotation.Keep

@Keep
class BridgeFileReq() : BridgeFileUploadBean() {

    var reqId: String? = null

    var url: String? = null

    var header: Map<String, String>? = null

    var files: List<BridgeFileUploadBean>? = null

    var data: Map<String, Any>? = null

}
