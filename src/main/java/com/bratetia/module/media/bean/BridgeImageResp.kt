package com.bratetia.module.media.bean

import androidx.annotation.Keep

/**
 * 相册选择返回
 */
@Keep
class BridgeImageResp(
    var path: String? = null,
    val size: Long = 0,
    val width: Int = 0,
    val height: Int = 0,
    val token: String? = null,
)
