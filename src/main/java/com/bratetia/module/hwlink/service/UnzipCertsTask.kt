/*
 * Extracts a downloaded certificate archive in two levels: the outer archive goes into the
 * manager's download directory, and each .zip among its entries is unpacked into the named target
 * directory. The result is whether that directory exists afterwards, not a per-entry tally.
 */
package com.bratetia.module.hwlink.service

import com.bratetia.module.hwlink.manager.CloudLinkCertificateManager
import com.ixdario.fido.client.core.FileUtils
import com.ixdario.fido.client.core.HwCloudLogger
import com.ixdario.fido.client.core.ZipUtils
import java.io.File
import java.io.IOException

private suspend fun unzipCertsTask(unZipDirName: String, downloadFilePath: String,service: CertificateUpdateService): Boolean {
    // Clearing the target first keeps the final existence check from passing on leftovers from an
    // earlier run.
    FileUtils.deleteDir(unZipDirName)

    var unzipFiles: List<File>? = null
    // An IOException leaves unzipFiles null, so the loop is skipped and the result rests on the
    // directory check alone.
    try {
        unzipFiles =
            ZipUtils.unzip(downloadFilePath, CloudLinkCertificateManager.certsDownloadDir)
    } catch (e: IOException) {
        HwCloudLogger.logMessage(service.logTag, "Certificate archive decompression failed: ${e.message}")
    }

    if (unzipFiles != null) {
        var unzipInFile: File?
        for (file in unzipFiles) {
            if (file.name.endsWith(".zip")) {
                // Nested archives are extracted into the target directory
                unzipInFile = ZipUtils.unzip(file.absolutePath, unZipDirName)?.get(0)
                if (FileUtils.isValidFile(unzipInFile)) {
                    HwCloudLogger.logMessage(
                        service.logTag,
                        "${unzipInFile?.name ?: "In-directory compression"}The certificate is successfully decompressed"
                    )
                    val delete = FileUtils.deleteFile(file.absoluteFile)
                    HwCloudLogger.logMessage(
                        service.logTag,
                        if (delete) "And delete the compressed file" else "The compressed file has not been deleted"
                    )
                } else {
                    HwCloudLogger.logMessage(
                        service.logTag,
                        "${unzipInFile?.name ?: "In-directory compression"}Certificate decompression failed"
                    )
                }
            }
        }
    }

    return FileUtils.existsDir(unZipDirName)
}
