/*
 * Installs the national secret certificates from the extracted "smCertificate" folder by deleting
 * smCertificateDir and copying the folder in its place. The logged copy result is returned, and
 * when the folder is absent false is returned with nothing deleted.
 */
package com.bratetia.module.hwlink.service

import com.bratetia.module.hwlink.manager.CloudLinkCertificateManager
import com.ixdario.fido.client.core.FileUtils
import com.ixdario.fido.client.core.HwCloudLogger
import java.io.File

private suspend fun updateSmCertsTask(unZipDirName: String, service: CertificateUpdateService): Boolean {
    val smAllPath =
        unZipDirName + File.separator + "smCertificate"
    if (FileUtils.existsDir(smAllPath)) {
        FileUtils.deleteDir(CloudLinkCertificateManager.smCertificateDir)
        val success = FileUtils.copyDirectory(
            smAllPath,
            CloudLinkCertificateManager.smCertificateDir
        )
        HwCloudLogger.logMessage(
            service.logTag,
            if (success) "The national secret certificate has been successfully updated" else "National secret certificate update failed"
        )
        return success
    }
    return false
}
