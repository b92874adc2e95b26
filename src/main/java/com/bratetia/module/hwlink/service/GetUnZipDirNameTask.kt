/*
 * Checks that the downloaded archive exists and derives a name from it; a missing file is logged
 * and yields null.
 */
package com.bratetia.module.hwlink.service

import com.ixdario.fido.client.core.FileUtils
import com.ixdario.fido.client.core.HwCloudLogger
import java.io.File

private suspend fun getUnZipDirNameTask(downloadFilePath: String,service: CertificateUpdateService): String? {
    val validFile = File(downloadFilePath)
    if (!FileUtils.exists(validFile)) {
        HwCloudLogger.writeErrorPair(
            service.logTag,
            "The certificate download compressed file does not exist$downloadFilePath"
        )
        return null
    }
    val fileName = validFile.name
    // Every ".zip" occurrence is removed and the directory part is dropped, so
    // "/data/certs_v2.zip" gives "certs_v2".
    return fileName.replace(".zip", "")
}
