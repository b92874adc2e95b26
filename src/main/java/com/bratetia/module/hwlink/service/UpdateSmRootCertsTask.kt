/*
 * Updates the smRoot certificates the same way as the other update tasks, except that
 * CloudLinkCertificateManager.smRootDir is used twice: appended to the extraction directory to
 * find the source folder, and on its own as the destination that is deleted and refilled.
 */
package com.bratetia.module.hwlink.service

import com.bratetia.module.hwlink.manager.CloudLinkCertificateManager
import com.ixdario.fido.client.core.FileUtils
import com.ixdario.fido.client.core.HwCloudLogger
import java.io.File

private suspend fun updateSmRootCertsTask(unZipDirName: String, service: CertificateUpdateService): Boolean {
    val smRootAllPath = unZipDirName + File.separator + CloudLinkCertificateManager.smRootDir
    if (FileUtils.existsDir(smRootAllPath)) {
        FileUtils.deleteDir(CloudLinkCertificateManager.smRootDir)
        val success = FileUtils.copyDirectory(
            smRootAllPath,
            CloudLinkCertificateManager.smRootDir
        )
        HwCloudLogger.logMessage(
            service.logTag,
            if (success) "smRoot certificate was updated successfully" else "smRoot certificate update failed"
        )
        return success
    }
    return false
}
