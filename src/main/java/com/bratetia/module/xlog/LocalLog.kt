/*
 * Pairs an integer log level with a nullable message, kept under shrinking by @Keep.
 */
package com.bratetia.module.xlog

import androidx.annotation.Keep

@Keep
data class LocalLog(
    var level: Int,
    var message: String?
)
