/*
 * Describes one file to send: its key, local path and MIME type, all nullable.
 */
package com.bratetia.module.media.bean

import androidx.annotation.Keep

@Keep
open class BridgeFileUploadBean() {
    /**
     * 携带文件的键值
     */
    var name: String? = null

    /**
     * 本地文件 scheme 路径或本地绝对路径
     */
    var filePath: String? = null

    var mimeType: String? = null

}
