package com.ixdario.fido.client.core

import java.io.File

/**
 * Clears a cache folder of files older than [MAX_AGE_MS] (a week), sub-folders included; the
 * folder itself stays.
 */
object DirCleaner {
    const val MAX_AGE_MS = 7 * 24 * 60 * 60 * 1000L

    @JvmStatic
    fun clean(path: String) {
        clean(File(path), FileAgeFilter(MAX_AGE_MS))
    }

    private fun clean(dir: File, filter: AgeFilter) {
        dir.listFiles()?.forEach {
            if (it.isDirectory) {
                clean(it, filter)
            } else if (filter.accept(it)) {
                it.delete()
            }
        }
    }
}
