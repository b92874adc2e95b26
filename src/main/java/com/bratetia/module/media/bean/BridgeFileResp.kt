/*
 * Result for one file: its path, name and size, with size defaulting to 0.
 */
package com.bratetia.module.media.bean

import androidx.annotation.Keep

@Keep
class BridgeFileResp(
    var path: String? = null,
    val name: String? = "",
    val size: Long = 0,
)
