/*
 * Describes one file in an upload: its parameter name, file name, mime type and the File to send.
 */
package com.bratetia.module.bridge.service.bean

import androidx.annotation.Keep
import java.io.File

@Keep
class FileUploadBean {
    /**
     * 参数名
     */
    var name: String? = null

    /**
     * 文件名
     */
    var fileName: String? = null

    /**
     * mimeType
     */
    var mimeType: String? = null

    /**
     * 文件对象
     */
    var file: File? = null
}
