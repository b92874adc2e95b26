package com.ixdario.fido.client.core

import android.os.Environment
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGMediaService
import java.io.File

/**
 * Where the media functions write the pictures they make.
 */
object ImageFormats {
    /** A new JPEG path in the app's pictures cache folder. */
    fun createTempPath(): String = DGServiceManager.requiredGet(IDGMediaService::class.java)
        .cacheDir(Environment.DIRECTORY_PICTURES) + File.separator + System.currentTimeMillis() + ".jpg"
}
