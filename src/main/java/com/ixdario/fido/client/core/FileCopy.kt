@file:JvmName("FileUtilsKt")
@file:JvmMultifileClass

package com.ixdario.fido.client.core

import java.io.File
import java.io.InputStream

/**
 * Copies the stream into the file at [targetPath] (parent folders made, an old file replaced) and
 * closes the stream. False when anything fails.
 */
fun copyToFile(targetPath: String, inputStream: InputStream): Boolean {
    return try {
        val target = File(targetPath)
        target.parentFile?.mkdirs()
        inputStream.use { input -> target.outputStream().use { input.copyTo(it) } }
        true
    } catch (e: Exception) {
        AppLog.logException(e, "copyToFile failed: $targetPath")
        false
    }
}

/** True when this path names an existing file. */
fun String?.isFileExists(): Boolean = this != null && File(this).isFile
