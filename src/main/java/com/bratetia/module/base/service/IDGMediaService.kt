/*
 * Declares media storage lookups keyed by a type string, plus conversions between files, paths
 * under a custom local scheme, and system Uris.
 */
package com.bratetia.module.base.service

import android.net.Uri
import com.bratetia.library.router.support.AutoInitializer
import java.io.File

/**
 * Description：media service
 */
interface IDGMediaService : AutoInitializer {
    fun cacheDir(type: String): String
    fun fileDir(type: String): String
    fun mediaDirs(): Map<String, String>
    fun localScheme(): String

    fun isCustomScheme(path: String?): Boolean
    fun toSchemePath(file: File): String?
    fun toSchemePath(filePath: String?): String?
    fun toFilePath(schemePath: String?): String?
    fun toSystemUri(file: File): Uri?
}
