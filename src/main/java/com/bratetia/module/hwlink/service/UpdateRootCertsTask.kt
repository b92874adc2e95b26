/*
 * Same flow for root certificates: the extracted "root" folder replaces rootDir wholesale, the
 * copy result is logged and returned, and a package lacking that folder returns false without
 * deleting anything.
 */
package com.bratetia.module.hwlink.service

import com.bratetia.module.hwlink.manager.CloudLinkCertificateManager
import com.ixdario.fido.client.core.FileUtils
import com.ixdario.fido.client.core.HwCloudLogger
import java.io.File

private suspend fun updateRootCertsTask(unZipDirName: String,service: CertificateUpdateService): Boolean {
    val rootAllPath = unZipDirName + File.separator + "root"
    if (FileUtils.existsDir(rootAllPath)) {
        // Deletion happens before the copy, so the outcome never mixes old and new files.
        FileUtils.deleteDir(CloudLinkCertificateManager.rootDir)
        val success = FileUtils.copyDirectory(
            rootAllPath,
            CloudLinkCertificateManager.rootDir
        )
        HwCloudLogger.logMessage(
            service.logTag,
            if (success) "root certificate was updated successfully" else "root certificate update failed"
        )
        return success
    }
    return false
}
