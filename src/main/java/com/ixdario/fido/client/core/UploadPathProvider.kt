package com.ixdario.fido.client.core

import com.bratetia.library.base.FrameworkFacade
import java.io.File

/**
 * Where files are staged before an upload: the "upload" folder of the app's cache.
 */
object UploadPathProvider {
    @JvmStatic
    fun getUploadPath(): String =
        FrameworkFacade.host.application.cacheDir.absolutePath + File.separator + "upload"
}
