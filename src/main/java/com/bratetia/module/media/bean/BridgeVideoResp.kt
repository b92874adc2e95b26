package com.bratetia.module.media.bean

import androidx.annotation.Keep

/**
 * 视频选择返回
 */
@Keep
class BridgeVideoResp(
    val videoFilePath: String? = null,
    val coverFilePath: String? = null,
    val size: Long = 0,
    val fileSize: Long = 0,
    val width: Int = 0,
    val height: Int = 0,
    val jwt: String? = null,
)
