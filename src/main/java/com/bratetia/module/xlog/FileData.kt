/*
 * Holds a nullable list of Android path strings, kept under shrinking by @Keep.
 */
package com.bratetia.module.xlog

import androidx.annotation.Keep

@Keep
data class FileData(
    var androidPaths: List<String>? = null,
)
