/*
 * Replaces the installed device-certificate directory with the "inCertificate" folder of the
 * extracted package and returns whether the copy succeeded; without that folder it returns false
 * and leaves the installed files untouched.
 */
package com.bratetia.module.hwlink.service

import com.bratetia.module.hwlink.manager.CloudLinkCertificateManager
import com.ixdario.fido.client.core.FileUtils
import com.ixdario.fido.client.core.HwCloudLogger
import java.io.File

private suspend fun updateInCertsTask(unZipDirName: String,service: CertificateUpdateService): Boolean {
    val inAllPath =
        unZipDirName + File.separator + "inCertificate"
    if (FileUtils.existsDir(inAllPath)) {
        // Deleting first ensures no stale files survive alongside the copied ones.
        FileUtils.deleteDir(CloudLinkCertificateManager.inCertificateDir)
        val success = FileUtils.copyDirectory(
            inAllPath,
            CloudLinkCertificateManager.inCertificateDir
        )
        HwCloudLogger.logMessage(
            service.logTag,
            if (success) "Device certificate updated successfully" else "Device certificate update failed"
        )
        return success
    }
    return false
}
