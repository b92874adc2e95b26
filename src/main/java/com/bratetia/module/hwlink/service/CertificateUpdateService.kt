/*
 * Updates the device, root, smRoot and sm certificate folders from a downloaded package, with a
 * backup taken before the change and a rollback on failure. Each public start method launches one
 * coroutine on the main-thread scope that runs the same pipeline: resolve the unzip folder name,
 * unzip, back up all four live folders, update a chosen subset, verify, and then either commit the
 * temporary versions and private keys or roll back from the backup. Steps are chained with && so a
 * failed step skips the later ones, and the file work runs on Dispatchers.IO inside the private
 * suspend helpers. The backup and download folders are shared by every run: backupCerts clears the
 * backup first, and delRevocationDir clears both at the end. Progress values and a final onFailure
 * or onTriggerScene are reported to the optional UpgradeListener.
 */
package com.bratetia.module.hwlink.service

import com.bratetia.module.hwlink.common.enums.CertsTriggerScenarioEnum
import com.bratetia.module.hwlink.manager.CloudLinkCertificateManager
import com.ixdario.fido.client.core.FileUtils
import com.ixdario.fido.client.core.HwCloudLogger
import com.ixdario.fido.client.core.HwLinkPrefs
import com.ixdario.fido.client.core.PrefsHelper
import com.ixdario.fido.client.core.UpgradeListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Each instance has its own scope, so cancelScope on one instance does not stop tasks started from
 * another, even though all of them work on the same folders obtained from
 * CloudLinkCertificateManager.
 */
class CertificateUpdateService {

    /**
     * Class simple name, used as the tag for every log call in this class.
     */
    private val logTag = CertificateUpdateService::class.simpleName

    /**
     * The Main dispatcher means listener callbacks and the captured progress variable are handled
     * on the main thread, while each helper moves its file work to IO with withContext.
     * SupervisorJob keeps one failed task from cancelling the others launched in this scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Download certificate directory (created if missing), with a trailing separator
     */
    val downloadCertsDir: String
        get() {
            // The folder is created on every read, so a caller can write into the returned path at
            // once; the getter has this side effect and also writes a log line each time.
            FileUtils.createDir(CloudLinkCertificateManager.getCertsDownloadDir())
            HwCloudLogger.buildLog(logTag, "getDownloadCertsDir()", CloudLinkCertificateManager.getCertsDownloadDir())
            // The trailing separator lets a caller append a file name directly to the returned
            // value.
            return CloudLinkCertificateManager.getCertsDownloadDir() + File.separator
        }

    /**
     * This getter and the two below read the live paths from CloudLinkCertificateManager on every
     * access rather than caching them.
     */
    val inCertDir: String
        get() = CloudLinkCertificateManager.getInCertificateDir()

    val rootDir: String
        get() = CloudLinkCertificateManager.getRootDir()

    val smCertDir: String
        get() = CloudLinkCertificateManager.getSmCertificateDir()

    /**
     * Application temporary certificate
     */
    private fun commitTempCerts() {
        // Submit the build cloud chain certificate version number
        val caVersion = HwLinkPrefs.getValue("temp_ca_cert_version", "")
        val inVersion = HwLinkPrefs.getValue("temp_in_cert_version", "")
        val gmVersion = HwLinkPrefs.getValue("temp_gm_cert_version", "")
        // Each live version key is overwritten unconditionally, so a temp key that was never
        // written replaces the live value with the default passed to getValue.
        HwLinkPrefs.putValue("ca_cert_version", caVersion)
        HwLinkPrefs.putValue("in_cert_version", inVersion)
        HwLinkPrefs.putValue("gm_cert_version", gmVersion)

        // Submit private key
        val inPrivateKey = PrefsHelper.getStringSimple("temp_in_cert_private_key")
        val gmPrivateKey = PrefsHelper.getStringSimple("temp_gm_cert_private_key")
        // Private keys are promoted the same way, from the temp_ keys to the live keys, but
        // through PrefsHelper rather than HwLinkPrefs.
        PrefsHelper.putStringSimple("in_cert_private_key", inPrivateKey)
        PrefsHelper.putStringSimple("gm_cert_private_key", gmPrivateKey)

        // TLS configuration is the last step, after all five live keys have been written.
        CloudLinkCertificateManager.configureTls(false)
    }

    /**
     * Refresh all certificates
     */
    fun startUpgradeAllCertsTask(
        downloadFilePath: String,
        triggerScene: CertsTriggerScenarioEnum,
        listener: UpgradeListener? = null
    ) {
        // progress is captured by the coroutine and raised only when a step succeeds, and it is
        // the value later passed to onFailure. For example, if unzip and backup succeed but the
        // update fails, progress is 50 and the listener gets onFailure(50).
        var progress = 30
        // launch returns immediately, so the caller learns the outcome only through the listener.
        coroutineScope.launch {
            try {
                HwCloudLogger.logMessage(logTag, "--------All certificate renewal tasks begin----------------------")

                // 0. Get subfolders in the download certificate directory
                val unZipDirName = getUnZipDirName(downloadFilePath)
                // A null or empty folder name ends the task early: the download files are removed
                // and the listener gets onFailure, with no end log.
                if (unZipDirName.isNullOrEmpty()) {
                    // The whole download folder is removed, so a package that cannot be resolved
                    // is not left behind for the next run.
                    delCertDownloadUnzipDir()
                    listener?.onFailure(progress)
                    return@launch
                }

                // The unzip target sits inside the download folder, so delCertDownloadUnzipDir
                // later removes it along with the rest of that folder. For example, a download
                // folder d and a name n give d/n where the separator is /.
                val unZipDir = CloudLinkCertificateManager.getCertsDownloadDir() + File.separator + unZipDirName

                // 1. Decompress all certificates
                val isUnzip = unzipCerts(downloadFilePath, unZipDir)
                HwCloudLogger.logMessage(
                    logTag,
                    if (isUnzip) "###All certificates are decompressed" else "###It is found that there is a certificate that fails to decompress"
                )
                // A failed step does not stop the flow. Later steps are skipped through &&, and
                // onFailure is reported once, after rollback and cleanup.
                if (isUnzip) {
                    // Progress moves from 30 to 40 only on success, so an unzip failure reports
                    // onFailure(30).
                    progress = 40
                    listener?.onProgress(progress)
                }

                // 2. Backup all certificates
                val isBackup = isUnzip && backupCerts()
                HwCloudLogger.logMessage(
                    logTag,
                    if (isBackup) "###All certificates have been backed up" else "###Found that a certificate backup failed"
                )
                // Backup runs only when unzip succeeded. When it is skipped, isBackup is false,
                // which also prevents a rollback in the failure branch.
                if (isBackup) {
                    progress = 50
                    listener?.onProgress(progress)
                }

                // 3. Update all certificates
                val isUpdateAll = isBackup && updateAllCert(unZipDir)
                HwCloudLogger.logMessage(
                    logTag,
                    if (isUpdateAll) "###All certificates have been updated" else "###Found that a certificate update failed"
                )
                // updateAllCert attempts the device, sm, root and smRoot updates, and returns true
                // only when every one of them succeeds.
                if (isUpdateAll) {
                    progress = 60
                    listener?.onProgress(progress)
                }

                // 4. Verify all certificates
                val isVerifyAll = isUpdateAll && verifyCerts()
                // verifyCerts runs only after a complete update, and its result alone decides
                // between commit and rollback.
                if (isVerifyAll) {
                    progress = 80
                    listener?.onProgress(progress)

                    // Delete backup certificate
                    delRevocationDir()

                    // On success, the backup and download folders are deleted before
                    // onTriggerScene fires, and the listener is notified before the temp values
                    // are committed.
                    listener?.onTriggerScene(triggerScene)

                    // The temp versions and private keys are promoted to the live keys before
                    // delCertsTemp runs.
                    commitTempCerts()

                    delCertsTemp()

                } else {
                    // This branch also runs when an earlier step failed, so cleanup runs whatever
                    // step failed, and rollback runs only once a backup was taken.

                    // Rollback all certificates
                    val isRoll = isBackup && rollbackAllCert()

                    // Delete backup certificate
                    delRevocationDir()

                    // Delete temporary certificate
                    delCertsTemp()

                    // At this point rollback has already run before delRevocationDir. This order
                    // matters because rollback moves files out of the backup folder that
                    // delRevocationDir then deletes.
                    if (isRoll) {
                        listener?.onFailure(progress)
                    } else {
                        listener?.onFailure(progress)
                    }
                }

                // This end log is reached after both success and step failure, but not after the
                // early return or an exception.
                HwCloudLogger.logMessage(logTag, "------End of all certificate renewal tasks----------------------")

            } catch (e: Exception) {
                // Any exception thrown by a step lands here, including a CancellationException
                // raised at a suspension point after cancelScope, so onFailure can also fire
                // during cancellation. The listener gets progress + 5; for example, an exception
                // after a successful backup (progress 50) reports 55.
                e.printStackTrace()
                HwCloudLogger.logMessage(logTag, e.message)
                // An exception occurred while refreshing the certificate
                listener?.onFailure(progress + 5)
            }
        }
    }

    /**
     * Refresh device certificates
     */
    fun startUpgradeInCertsTask(
        downloadFilePath: String,
        triggerScene: CertsTriggerScenarioEnum,
        listener: UpgradeListener? = null
    ) {
        // Same pipeline as the all-certificates task, except that only the device certificate
        // folder is updated and rolled back; the backup step still copies all four folders.
        var progress = 30
        coroutineScope.launch {
            try {
                HwCloudLogger.logMessage(
                    logTag,
                    "--------The device certificate update task begins----------------------"
                )

                // 0. Get subfolders in the download certificate directory
                val unZipDirName = getUnZipDirName(downloadFilePath)
                // Same early exit as the other tasks: the download folder is removed and
                // onFailure(30) is reported.
                if (unZipDirName.isNullOrEmpty()) {
                    delCertDownloadUnzipDir()
                    listener?.onFailure(progress)
                    return@launch
                }

                val unZipDir = CloudLinkCertificateManager.getCertsDownloadDir() + File.separator + unZipDirName

                // 1. Decompress all certificates
                val isUnzip = unzipCerts(downloadFilePath, unZipDir)
                HwCloudLogger.logMessage(
                    logTag,
                    if (isUnzip) "###All certificates are decompressed" else "###It is found that there is a certificate that fails to decompress"
                )
                // The literal values 40 and 50 passed to onProgress below match the value just
                // stored in progress.
                if (isUnzip) {
                    progress = 40
                    listener?.onProgress(40)
                }

                // 2. Backup all certificates
                val isBackup = isUnzip && backupCerts()
                HwCloudLogger.logMessage(
                    logTag,
                    if (isBackup) "###All certificates have been backed up" else "###Found that a certificate backup failed"
                )
                if (isBackup) {
                    progress = 50
                    listener?.onProgress(50)
                }

                // 3. Update device certificate
                val isUpdateIn = isBackup && updateInCerts(unZipDir)
                // This task calls only updateInCerts; the sm, root and smRoot update helpers are
                // not called.
                HwCloudLogger.logMessage(
                    logTag,
                    if (isUpdateIn) "###All device certificates have been updated" else "###A device certificate update failed"
                )
                if (isUpdateIn) {
                    progress = 60
                    listener?.onProgress(progress)
                }

                // 4. Verify device certificate
                val isVerifyIn = isUpdateIn && verifyCerts()
                // The success path follows the all-certificates task: progress 80, delete the
                // backup and download folders, onTriggerScene, commit, then delete the temp data.
                if (isVerifyIn) {
                    progress = 80
                    listener?.onProgress(progress)

                    // Delete backup certificate
                    delRevocationDir()

                    listener?.onTriggerScene(triggerScene)

                    commitTempCerts()

                    delCertsTemp()

                } else {
                    // Roll back the certificate
                    val isRoll = isBackup && rollbackInCert()

                    // Delete backup certificate
                    delRevocationDir()

                    // Delete temporary certificate
                    delCertsTemp()

                    // rollbackInCert restores only the inCertificate folder from the backup,
                    // matching the single folder this task updated. Any failure here reports the
                    // last progress reached, which is at most 60.
                    if (isRoll) {
                        listener?.onFailure(progress)
                    } else {
                        listener?.onFailure(progress)
                    }
                }

                HwCloudLogger.logMessage(
                    logTag,
                    "------End of device certificate update task----------------------"
                )

            } catch (e: Exception) {
                // Same exception handling as the other tasks. For example, an exception thrown
                // while the unzip folder name is being resolved leaves progress at 30 and reports
                // 35.
                e.printStackTrace()
                HwCloudLogger.logMessage(logTag, e.message)
                // An exception occurred while refreshing the certificate
                listener?.onFailure(progress + 5)
            }
        }
    }

    /**
     * Randomly update the certificate, as long as one certificate is successfully updated
     */
    fun startUpgradeRandomCertsTask(
        downloadFilePath: String,
        triggerScene: CertsTriggerScenarioEnum,
        listener: UpgradeListener? = null
    ) {
        // Unlike the other tasks, this one treats the update as done when any one of the four
        // certificate groups updates. Its progress is also set on failure, not only on success.
        var progress = 30
        coroutineScope.launch {
            try {
                HwCloudLogger.logMessage(
                    logTag,
                    "--------Random certificate update task begins----------------------"
                )

                // 0. Get subfolders in the download certificate directory
                val unZipDirName = getUnZipDirName(downloadFilePath)
                if (unZipDirName.isNullOrEmpty()) {
                    delCertDownloadUnzipDir()
                    listener?.onFailure(progress)
                    return@launch
                }

                val unZipDir = CloudLinkCertificateManager.getCertsDownloadDir() + File.separator + unZipDirName

                // 1. Decompress all certificates
                val isUnzip = unzipCerts(downloadFilePath, unZipDir)
                HwCloudLogger.logMessage(
                    logTag,
                    if (isUnzip) "###All certificates are decompressed" else "###It is found that there is a certificate that fails to decompress"
                )
                // Progress becomes 40 whether unzip succeeds or fails, but only the success branch
                // reports it.
                if (isUnzip) {
                    progress = 40
                    listener?.onProgress(progress)
                } else {
                    progress = 40
                }

                // 2. Backup all certificates
                val isBackup = isUnzip && backupCerts()
                HwCloudLogger.logMessage(
                    logTag,
                    if (isBackup) "###All certificates have been backed up" else "###Found that a certificate backup failed"
                )
                // Progress stays at 40 when backup succeeds and drops to 30 when it fails; an
                // unzip failure also lands at 30 here, because isBackup is then false.
                if (isBackup) {
                    progress = 40
                    listener?.onProgress(40)
                } else {
                    progress = 30
                }

                // 3. Update random certificate
                val isRandomUpdate = isBackup && updateRandomCert(unZipDir)
                HwCloudLogger.logMessage(
                    logTag,
                    if (isRandomUpdate) "###All random certificates have been updated" else "###Found that all the random certificates have failed to update"
                )
                // Every earlier failure also passes through the else branch here. As a result, an
                // unzip, backup or update failure ends with progress 40 and onFailure(40), and
                // only a verify failure after a successful update reports 70.
                if (isRandomUpdate) {
                    progress = 70
                    listener?.onProgress(progress)
                } else {
                    progress = 40
                }

                // 4. Verify all certificates
                val isVerifyAll = isRandomUpdate && verifyCerts()
                // No new progress value is set on success, so onProgress repeats 70.
                if (isVerifyAll) {
                    listener?.onProgress(progress)

                    // Delete backup certificate
                    delRevocationDir()

                    commitTempCerts()

                    delCertsTemp()

                    // In this task onTriggerScene comes last, after the commit and the temp
                    // cleanup. The other four tasks call it before commitTempCerts.
                    listener?.onTriggerScene(triggerScene)

                } else {
                    // Rollback all certificates
                    val isRoll = isBackup && rollbackAllCert()

                    // Delete backup certificate
                    delRevocationDir()

                    // Delete temporary certificate
                    delCertsTemp()

                    // The failure path used rollbackAllCert, which restores all three groups,
                    // since updateRandomCert may have changed any of them.
                    if (isRoll) {
                        listener?.onFailure(progress)
                    } else {
                        listener?.onFailure(progress)
                    }
                }

                HwCloudLogger.logMessage(
                    logTag,
                    "------Random certificate update task ends----------------------"
                )

            } catch (e: Exception) {
                // This catch prints the stack trace but does not log e.message. For example, an
                // exception during the update after a successful backup (progress 40) reports 45.
                e.printStackTrace()
                // An exception occurred while refreshing the certificate
                listener?.onFailure(progress + 5)
            }
        }
    }

    /**
     * Refresh root certificate
     */
    fun startUpgradeRootCertsTask(
        downloadFilePath: String,
        triggerScene: CertsTriggerScenarioEnum,
        listener: UpgradeListener? = null
    ) {
        // Updates root and smRoot through updateAllRootCerts and rolls both back through
        // rollbackRootCert. The remaining steps and progress values are those of the
        // all-certificates task.
        var progress = 30
        coroutineScope.launch {
            try {
                HwCloudLogger.logMessage(
                    logTag,
                    "--------Root certificate update task begins----------------------"
                )

                // 0. Get subfolders in the download certificate directory
                val unZipDirName = getUnZipDirName(downloadFilePath)
                if (unZipDirName.isNullOrEmpty()) {
                    delCertDownloadUnzipDir()
                    listener?.onFailure(progress)
                    return@launch
                }

                val unZipDir = CloudLinkCertificateManager.getCertsDownloadDir() + File.separator + unZipDirName

                // 1. Decompress all certificates
                val isUnzip = unzipCerts(downloadFilePath, unZipDir)
                HwCloudLogger.logMessage(
                    logTag,
                    if (isUnzip) "###All certificates are decompressed" else "###It is found that there is a certificate that fails to decompress"
                )
                if (isUnzip) {
                    progress = 40
                    listener?.onProgress(progress)
                }

                // 2. Backup all certificates
                val isBackup = isUnzip && backupCerts()
                HwCloudLogger.logMessage(
                    logTag,
                    if (isBackup) "###All certificates have been backed up" else "###Found that a certificate backup failed"
                )
                if (isBackup) {
                    progress = 50
                    listener?.onProgress(progress)
                }

                // 3. Update root certificate
                val isUpdateRoot = isBackup && updateAllRootCerts(unZipDir)
                // updateAllRootCerts attempts both the root and smRoot updates even when the first
                // one fails, and returns true only if both succeed.
                HwCloudLogger.logMessage(
                    logTag,
                    if (isUpdateRoot) "###The root certificate has been completely updated" else "###Root certificate update failed"
                )
                if (isUpdateRoot) {
                    progress = 60
                    listener?.onProgress(progress)
                }

                // 4. Verify root certificate
                val isVerifyRoot = isUpdateRoot && verifyCerts()
                if (isVerifyRoot) {
                    progress = 80
                    listener?.onProgress(progress)

                    // Delete backup certificate
                    delRevocationDir()

                    listener?.onTriggerScene(triggerScene)

                    commitTempCerts()

                    delCertsTemp()

                } else {
                    // Roll back the certificate
                    val isRoll = isBackup && rollbackRootCert()

                    // Delete backup certificate
                    delRevocationDir()

                    // Delete temporary certificate
                    delCertsTemp()

                    // The failure path used rollbackRootCert, which restores both root and smRoot,
                    // the same pair that updateAllRootCerts changes.
                    if (isRoll) {
                        listener?.onFailure(progress)
                    } else {
                        listener?.onFailure(progress)
                    }
                }

                HwCloudLogger.logMessage(
                    logTag,
                    "------End of the root certificate update task----------------------"
                )

            } catch (e: Exception) {
                e.printStackTrace()
                HwCloudLogger.logMessage(logTag, e.message)
                // An exception occurred while refreshing the certificate
                listener?.onFailure(progress + 5)
            }
        }
    }

    /**
     * Renewal of the national secret certificate of the platform
     */
    fun startUpgradeSmCertsTask(
        downloadFilePath: String,
        triggerScene: CertsTriggerScenarioEnum,
        listener: UpgradeListener? = null
    ) {
        // Updates and rolls back only the smCertificate folder. In this class, smRoot is updated
        // only by the root, random and all-certificates tasks.
        var progress = 30
        coroutineScope.launch {
            try {
                HwCloudLogger.logMessage(
                    logTag,
                    "--------The task of renewing the national secret certificate begins----------------------"
                )

                // 0. Get subfolders in the download certificate directory
                val unZipDirName = getUnZipDirName(downloadFilePath)
                if (unZipDirName.isNullOrEmpty()) {
                    delCertDownloadUnzipDir()
                    listener?.onFailure(progress)
                    return@launch
                }

                val unZipDir = CloudLinkCertificateManager.getCertsDownloadDir() + File.separator + unZipDirName

                // 1. Decompress all certificates
                val isUnzip = unzipCerts(downloadFilePath, unZipDir)
                HwCloudLogger.logMessage(
                    logTag,
                    if (isUnzip) "###All certificates are decompressed" else "###It is found that there is a certificate that fails to decompress"
                )
                if (isUnzip) {
                    progress = 40
                    listener?.onProgress(progress)
                }

                // 2. Backup all certificates
                val isBackup = isUnzip && backupCerts()
                HwCloudLogger.logMessage(
                    logTag,
                    if (isBackup) "###All certificates have been backed up" else "###Found that a certificate backup failed"
                )
                if (isBackup) {
                    progress = 50
                    listener?.onProgress(progress)
                }

                // 3. Update the national secret certificate
                val isUpdate = isBackup && updateSmCerts(unZipDir)
                HwCloudLogger.logMessage(
                    logTag,
                    if (isUpdate) "###The national secret certificate has been completely updated" else "###It is found that there is a failure to update the national secret certificate"
                )
                if (isUpdate) {
                    progress = 60
                    listener?.onProgress(progress)
                }

                // 4. Verify the national secret certificate
                val isVerifyAll = isUpdate && verifyCerts()
                if (isVerifyAll) {
                    progress = 80
                    listener?.onProgress(progress)

                    // Delete backup certificate
                    delRevocationDir()

                    listener?.onTriggerScene(triggerScene)

                    commitTempCerts()

                    delCertsTemp()

                } else {
                    // Roll back the certificate
                    val isRoll = isBackup && rollbackSmCert()

                    // Delete backup certificate
                    delRevocationDir()

                    // Delete temporary certificate
                    delCertsTemp()

                    // rollbackSmCert replaced smCertificate with its backup copy and left the
                    // other folders untouched.
                    if (isRoll) {
                        listener?.onFailure(progress)
                    } else {
                        listener?.onFailure(progress)
                    }
                }

                HwCloudLogger.logMessage(
                    logTag,
                    "------End of the task of renewing the national secret certificate----------------------"
                )

            } catch (e: Exception) {
                e.printStackTrace()
                HwCloudLogger.logMessage(logTag, e.message)
                // An exception occurred while refreshing the certificate
                listener?.onFailure(progress + 5)
            }
        }
    }

    /**
     * Destroy coroutine
     */
    fun cancelScope() {
        // Cancels the shared job, which stops every running task. Any later start call launches
        // into a cancelled scope, so its body does not run and its listener is not called.
        coroutineScope.coroutineContext.cancel()
    }

    /**
     * Get subfolders in the download certificate directory
     */
    private suspend fun getUnZipDirName(
        downloadFilePath: String,
    ) = withContext(Dispatchers.IO) {
        // Delegates to getUnZipDirNameTask, passing the package path and this service. Every
        // caller treats a null or empty result as a failure.
        getUnZipDirNameTask(downloadFilePath, this@CertificateUpdateService)
    }

    /**
     * Decompress all certificates
     */
    private suspend fun unzipCerts(downloadFilePath: String, unZipDir: String) = withContext(Dispatchers.IO) {
        // unzipCertsTask takes the target folder first and the package path second, the reverse of
        // this wrapper's parameter order.
        unzipCertsTask(unZipDir, downloadFilePath, this@CertificateUpdateService)
    }

    /**
     * Backup all certificates
     */
    private suspend fun backupCerts() = withContext(Dispatchers.IO) {

        // delete backup dir
        FileUtils.deleteDir(CloudLinkCertificateManager.getCertsBackupDir())

        // Backup device certificate
        val isInBackupSuccess = FileUtils.copyDir(
            CloudLinkCertificateManager.getInCertificateDir(),
            CloudLinkCertificateManager.getCertsBackupDir() + File.separator + "inCertificate",
            null
        )
        // Each copy runs and logs on its own, so one failed folder does not prevent the others
        // from being backed up. The results are combined only at the end.
        HwCloudLogger.logMessage(
            logTag,
            if (isInBackupSuccess) "The device certificate is successfully backed up" else "Device certificate backup failed"
        )

        // Backup root certificate
        val isRootBackupSuccess = FileUtils.copyDir(
            CloudLinkCertificateManager.getRootDir(),
            CloudLinkCertificateManager.getCertsBackupDir() + File.separator + "root",
            null
        )
        HwCloudLogger.logMessage(
            logTag,
            if (isRootBackupSuccess) "root certificate is backed up successfully" else "root certificate backup failed"
        )

        // Backup the national secret certificate
        val isSmBackupSuccess = FileUtils.copyDir(
            CloudLinkCertificateManager.getSmCertificateDir(),
            CloudLinkCertificateManager.getCertsBackupDir() + File.separator + "smCertificate"
        )
        HwCloudLogger.logMessage(
            logTag,
            if (isSmBackupSuccess) "Successful backup of the national secret certificate" else "Failed to backup the national secret certificate"
        )

        // Backup smRoot certificate
        val isSmRootBackupSuccess = FileUtils.copyDir(
            CloudLinkCertificateManager.getSmRootDir(),
            CloudLinkCertificateManager.getCertsBackupDir() + File.separator + "smRoot"
        )
        HwCloudLogger.logMessage(
            logTag,
            if (isSmRootBackupSuccess) "smRoot certificate backup succeeded" else "smRoot certificate backup failed"
        )

        // Returns true only if all four copies succeed. The subfolder names used here
        // (inCertificate, root, smCertificate, smRoot) are the ones the rollback helpers move
        // back.
        isInBackupSuccess && isRootBackupSuccess && isSmBackupSuccess && isSmRootBackupSuccess
    }

    /**
     * Delete backup directory certificate
     */
    private suspend fun delBackupDirCerts(): Boolean = withContext(Dispatchers.IO) {
        // Returns the delete result; this helper is reached through delRevocationDir on both the
        // success and the failure path.
        val deleteBackupSuccess = FileUtils.deleteDir(CloudLinkCertificateManager.getCertsBackupDir())
        HwCloudLogger.logMessage(
            logTag,
            if (deleteBackupSuccess) "The certificate backup directory has been deleted" else "Failed to delete certificate backup directory"
        )
        deleteBackupSuccess
    }

    /**
     * Delete certificate download compression package and decompression files
     */
    private suspend fun delCertDownloadUnzipDir(): Boolean = withContext(Dispatchers.IO) {
        // Removes the whole download folder, which includes the unzipped subfolder because
        // unZipDir is built inside it.
        val deleteDirSuccess = FileUtils.deleteFileOrDir(CloudLinkCertificateManager.getCertsDownloadDir())
        HwCloudLogger.logMessage(
            logTag,
            if (deleteDirSuccess) "The certificate download compression package and decompression file have been deleted" else "Failed to delete certificate download compression package and decompression file"
        )
        deleteDirSuccess
    }


    /**
     * Delete temporary certificate
     */
    private suspend fun delCertsTemp() = withContext(Dispatchers.IO) {
        // Delegates to deleteCertsTempTask. On both the success and failure paths it runs after
        // the backup and download folders have been removed.
        deleteCertsTempTask()
    }

    /**
     * Delete certificates and certificate download files in revocation directory
     */
    private suspend fun delRevocationDir(): Boolean = withContext(Dispatchers.IO) {
        // The backup folder is removed first, then the download folder. Only the download folder's
        // delete result is returned, and no caller uses it.
        delBackupDirCerts()
        delCertDownloadUnzipDir()
    }

    /**
     * Roll back all certificates
     */
    private suspend fun rollbackAllCert(): Boolean = withContext(Dispatchers.IO) {
        // All three rollbacks run even if one fails, because each result is stored before the &&
        // is evaluated. Returns true only when all three succeed.
        val isInMove = rollbackInCert()
        val isSmMove = rollbackSmCert()
        val rollbackRootCerts = rollbackRootCert()
        isInMove && isSmMove && rollbackRootCerts
    }

    /**
     * Rollback device certificate
     */
    private suspend fun rollbackInCert() = withContext(Dispatchers.IO) {
        // The live folder is deleted before the backup copy is moved in, so no updated files
        // remain alongside the restored ones.
        FileUtils.deleteDir(CloudLinkCertificateManager.getInCertificateDir())
        // Move the certificate in the backup directory to the inCertificate folder
        val moveInSuccess = FileUtils.moveFile(
            CloudLinkCertificateManager.getCertsBackupDir() + File.separator + "inCertificate",
            CloudLinkCertificateManager.getInCertificateDir()
        )
        HwCloudLogger.logMessage(
            logTag,
            if (moveInSuccess) "Device certificate rollback is complete" else "Device certificate rollback failed"
        )
        moveInSuccess
    }

    /**
     * Root certificate rollback
     */
    private suspend fun rollbackRootCert() = withContext(Dispatchers.IO) {

        // root
        FileUtils.deleteDir(CloudLinkCertificateManager.getRootDir())
        // root is restored first, then smRoot; the smRoot restore runs even if the root move
        // failed.
        val moveRootSuccess = FileUtils.moveFile(
            CloudLinkCertificateManager.getCertsBackupDir() + File.separator + "root",
            CloudLinkCertificateManager.getRootDir()
        )
        HwCloudLogger.logMessage(
            logTag,
            if (moveRootSuccess) "root certificate rollback completed" else "root certificate rollback failed"
        )

        // smRoot
        FileUtils.deleteDir(CloudLinkCertificateManager.getSmRootDir())
        val moveSmRootSuccess = FileUtils.moveFile(
            CloudLinkCertificateManager.getCertsBackupDir() + File.separator + "smRoot",
            CloudLinkCertificateManager.getSmRootDir()
        )
        HwCloudLogger.logMessage(
            logTag,
            if (moveSmRootSuccess) "smRoot certificate rollback completed" else "smRoot certificate rollback failed"
        )

        // Returns true only when both moves succeed.
        moveRootSuccess && moveSmRootSuccess
    }

    /**
     * Roll back to the national secret certificate
     */
    private suspend fun rollbackSmCert() = withContext(Dispatchers.IO) {
        // Uses the same delete-then-move pattern as rollbackInCert, applied to the smCertificate
        // folder.
        FileUtils.deleteDir(CloudLinkCertificateManager.getSmCertificateDir())
        // Move the certificate in the backup directory to the smCertificate folder
        val moveSuccess = FileUtils.moveFile(
            CloudLinkCertificateManager.getCertsBackupDir() + File.separator + "smCertificate",
            CloudLinkCertificateManager.getSmCertificateDir()
        )
        HwCloudLogger.logMessage(
            logTag,
            if (moveSuccess) "National secret certificate rollback completed" else "National secret certificate rollback failed"
        )
        moveSuccess
    }

    /**
     * Update all certificates
     */
    private suspend fun updateAllCert(unZipDir: String): Boolean = withContext(Dispatchers.IO) {
        // Update device certificate
        val isUpdateIn = updateInCerts(unZipDir)

        // Update national secret certificate
        val isUpdateSm = updateSmCerts(unZipDir)

        // In addition to updating the root, update the national secret root
        val isUpdateAllRoot = updateAllRootCerts(unZipDir)

        // All three updates are called before the && is evaluated, so each one runs regardless of
        // the others. For example, a failed device update still lets the sm and root updates run,
        // but the method returns false and the task rolls back all groups.
        isUpdateIn && isUpdateSm && isUpdateAllRoot
    }

    /**
     * Updates root and then smRoot, always attempting both. It is used by the root task and by
     * updateAllCert, and the two folders are rolled back together by rollbackRootCert.
     */
    private suspend fun updateAllRootCerts(unZipDir: String): Boolean = withContext(Dispatchers.IO) {
        val isRoot = updateRootCerts(unZipDir)
        val isSmRoot = updateSmRootCerts(unZipDir)

        isRoot && isSmRoot
    }

    /**
     * Update device certificate
     */
    private suspend fun updateInCerts(unZipDir: String) = withContext(Dispatchers.IO) {
        // Also called from updateAllCert and updateRandomCert, which already run on IO, so this
        // nested withContext keeps the same dispatcher.
        updateInCertsTask(unZipDir, this@CertificateUpdateService)
    }

    /**
     * Update a random certificate
     */
    private suspend fun updateRandomCert(unZipDir: String): Boolean = withContext(Dispatchers.IO) {
        // All four updates are attempted before the || is evaluated, so every group gets its
        // chance. For example, if the device, sm and smRoot updates fail but root succeeds, the
        // result is still true.
        val isUpdateIn = updateInCerts(unZipDir)
        val isUpdateSm = updateSmCerts(unZipDir)

        // updateRootCerts and updateSmRootCerts are called directly rather than through
        // updateAllRootCerts, so each counts on its own toward the ||.
        val isRoot = updateRootCerts(unZipDir)
        val isSmRoot = updateSmRootCerts(unZipDir)

        isUpdateIn || isUpdateSm || isRoot || isSmRoot
    }

    /**
     * Update root certificate
     */
    private suspend fun updateRootCerts(unZipDir: String) = withContext(Dispatchers.IO) {
        // Delegates to updateRootCertsTask with the unzip folder and this service.
        updateRootCertsTask(unZipDir, this@CertificateUpdateService)
    }

    /**
     * Update the national secret certificate
     */
    private suspend fun updateSmCerts(unZipDir: String) = withContext(Dispatchers.IO) {
        // Delegates to updateSmCertsTask; the sm task and updateAllCert reach it through this
        // wrapper.
        updateSmCertsTask(unZipDir, this@CertificateUpdateService)
    }

    /**
     * Update the smRoot certificate
     */
    private suspend fun updateSmRootCerts(unZipDir: String) = withContext(Dispatchers.IO) {
        // Delegates to updateSmRootCertsTask; reached through updateAllRootCerts and
        // updateRandomCert.
        updateSmRootCertsTask(unZipDir, this@CertificateUpdateService)
    }

    /**
     * Verify certificate
     */
    private suspend fun verifyCerts() = withContext(Dispatchers.IO) {
        // verifyCertsTask takes no arguments. It is the only check between update and commit, and
        // a false result sends every task to its rollback branch.
        verifyCertsTask()
    }

}
