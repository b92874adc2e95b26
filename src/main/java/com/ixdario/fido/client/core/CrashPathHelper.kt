package com.ixdario.fido.client.core

import com.bratetia.library.base.FrameworkFacade
import java.io.File

/**
 * Where crash reports are kept: the "crash" folder of the app's files directory.
 */
object CrashPathHelper {
    @JvmStatic
    fun getCrashPath(): String {
        val dir = File(FrameworkFacade.host.application.filesDir, "crash")
        dir.mkdirs()
        return dir.absolutePath
    }
}
