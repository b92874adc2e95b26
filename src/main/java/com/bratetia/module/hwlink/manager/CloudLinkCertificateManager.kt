/*
 * Prepares, checks and applies the certificate files that the terminal SDK uses for TLS.
 * initHWCertificate runs on a main-thread scope and follows a fixed order: when the stored assets
 * version is older than HWLINK_ASSETS_VERSION it deletes the two root directories, then copies
 * bundled PEM files into any empty directory on the IO dispatcher, and finally calls configureTls.
 * All of these steps share lazily built paths under the app's files and cache directories.
 * verifyCertificates asks the SDK whether the root, client and SM certificates are still
 * unexpired. getCertVersion and requestDownloadCerts ask the server for newer certificates, and
 * requestDownloadCerts writes the downloads into certsDownloadDir.
 */
package com.bratetia.module.hwlink.manager

import com.bratetia.module.hwlink.DGHWLinkManager
import com.bratetia.module.hwlink.utils.Constant
import com.ixdario.fido.client.core.AssetsReader
import com.blankj.utilcode.util.FileUtils
import com.ixdario.fido.client.core.HwCloudLogger
import com.ixdario.fido.client.core.HwLinkPrefs
import com.ixdario.fido.client.core.PrefsHelper
import com.ixdario.fido.client.core.TsdkConfigManager
import com.huawei.ecterminalsdk.base.TsdkCertVersionInfo
import com.huawei.ecterminalsdk.base.TsdkCertificateInfo
import com.huawei.ecterminalsdk.base.TsdkHttpsTlsVerifyMode
import com.huawei.ecterminalsdk.base.TsdkTlsInParam
import com.huawei.ecterminalsdk.base.TsdkTlsSmParam
import com.huawei.ecterminalsdk.base.TsdkUpdateCertInfo
import com.huawei.ecterminalsdk.models.TsdkManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CloudLinkCertificateManager {
    private const val LOG_TAG = "CertificateManager"
    /**
     * SupervisorJob keeps the scope usable after a failed launch, so a later initHWCertificate
     * call can still run.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main.plus(SupervisorJob()))

    private const val HW_PEM_SUBDIR = "hw_pem/"

    private const val ROOT_DIR_NAME = "root"
    private const val SM_ROOT_DIR_NAME = "smRoot"
    private const val SM_CERT_DIR_NAME = "smCertificate"
    private const val IN_CERT_DIR_NAME = "inCertificate"
    private const val CERTS_BACKUP_DIR_NAME = "certsBackup"
    private const val CERTS_DOWNLOAD_DIR_NAME = "certsDownload"

    /**
     * Resolved on first access, so DGHWLinkManager must already hold a context before any
     * directory path below is read.
     */
    private val fileRootDir: String by lazy {
        DGHWLinkManager.instance.getContext().filesDir.absolutePath
    }

    private val cacheRootDir: String by lazy {
        DGHWLinkManager.instance.getContext().cacheDir.absolutePath
    }

    val inCertificateDir:String by lazy {
        "$fileRootDir${File.separator}${HW_PEM_SUBDIR}$IN_CERT_DIR_NAME"
    }

    val rootDir: String by lazy {
        "${fileRootDir}${File.separator}${HW_PEM_SUBDIR}$ROOT_DIR_NAME"
    }

    val smCertificateDir:String by lazy {
        "${fileRootDir}${File.separator}${HW_PEM_SUBDIR}$SM_CERT_DIR_NAME"
    }

    val smRootDir:String by lazy {
        "${fileRootDir}${File.separator}${HW_PEM_SUBDIR}$SM_ROOT_DIR_NAME"
    }

    /**
     * The backup and download directories sit under the cache directory, while the four
     * certificate directories sit under the files directory.
     */
    val certsBackupDir:String by lazy {
        "${cacheRootDir}${File.separator}${HW_PEM_SUBDIR}$CERTS_BACKUP_DIR_NAME"
    }

    val certsDownloadDir:String by lazy {
        "${cacheRootDir}${File.separator}${HW_PEM_SUBDIR}$CERTS_DOWNLOAD_DIR_NAME"
    }

    //修改了assets内的证书文件时，需要修改这个值来更新证书文件
    private const val HWLINK_ASSETS_VERSION = 20230627

    //设置证书路径，证书校验
    //input true 更新需要校验的证书为临时更新证书
    fun verifyCertificates(isVerifyDownload: Boolean): Boolean {
        // This is in seconds, to match certSec, which isCertificateValid compares against it.
        val nowTime = System.currentTimeMillis() / 1000

        // 生产账号的证书密钥
        val privateAutoInPwd = if (isVerifyDownload) {
            PrefsHelper.getStringOrDefault(
                "temp_in_cert_private_key",
                "Change_Me"
            )
        } else {
            PrefsHelper.getStringOrDefault(
                "in_cert_private_key",
                "Change_Me"
            )
        }

        // 国密证书
        val privateAutoGmPwd = if (isVerifyDownload) {
            PrefsHelper.getStringOrDefault(
                "temp_gm_cert_private_key",
                "Change_Me"
            )
        } else {
            PrefsHelper.getStringOrDefault(
                "gm_cert_private_key",
                "Change_Me"
            )
        }

        HwCloudLogger.buildLog(
            LOG_TAG,
            "privateInPwd: " + HwCloudLogger.maskString(privateAutoInPwd) + " && " + "privateGmPwd: " + HwCloudLogger.maskString(
                privateAutoGmPwd
            )
        )

        // Type 0x00 is the CA check: it passes no key password and uses the same PEM as both
        // certificate and key path.
        val rootValid = isCertificateValid(
            nowTime,
            0x00,
            "",
            "",
            "${rootDir}${File.separator}root_thundersoft.pem",
			"${rootDir}${File.separator}root_thundersoft.pem"
        )

        val equipValid = isCertificateValid(
            nowTime,
            0x01,
            "",
            privateAutoInPwd,
            "${inCertificateDir}${File.separator}equip.pem",
			"${inCertificateDir}${File.separator}equip_key.pem"
        )

        val gmValid = isCertificateValid(
            nowTime,
            0x02,
            "",
            privateAutoGmPwd,
            "${smCertificateDir}${File.separator}equip_cloudlink.pem",
			"${smCertificateDir}${File.separator}equip_key_cloudlink.pem"
        )
        // All three checks run even if an earlier one fails, so each one is logged or verified by
        // the SDK on every call.
        return rootValid && equipValid && gmValid
    }

    //获取各证书版本
    fun getCertVersion(): Int {
        val certVersionInfo = TsdkCertVersionInfo()
        // The join-meeting flag becomes 1 or 0, and xor 1 inverts it. A temp user (1) gets 0, so
        // no client or SM version is queried; a regular user (0) gets 1.
        val isTempUser =
            if (PrefsHelper.getBooleanOrDefault(Constant.CERT_LINK_JOIN_MEETING_TAG, false)) 1 else 0
        certVersionInfo.platform = "Android"
        certVersionInfo.getCaCertVersion = 1
        // Only the CA version is always requested, whatever the user type.
        certVersionInfo.getClientCertVersion = isTempUser xor 1
        certVersionInfo.getGmCertVersion = isTempUser xor 1

        HwCloudLogger.buildLog(
            LOG_TAG,
            "getCertVersionInfo()",
            certVersionInfo.toString()
        )
        return TsdkManager.getInstance().maintainManager.getCertificateVersion(certVersionInfo)
    }

    //请求下载证书
    fun requestDownloadCerts(
        isDownloadCa: Boolean,
        isDownloadIn: Boolean,
        isDownloadGm: Boolean
    ): Int {
        val isTempUser =
            if (PrefsHelper.getBooleanOrDefault(Constant.CERT_LINK_JOIN_MEETING_TAG, false)) 1 else 0
        val updateCertInfo = TsdkUpdateCertInfo()
        updateCertInfo.platform = "Android"
        updateCertInfo.tempUser = isTempUser
        // The SDK writes the downloaded files into the cache download directory, not into the live
        // certificate directories.
        updateCertInfo.path = certsDownloadDir
        // Each Boolean becomes the 1 or 0 flag that the SDK request expects.
        if (isDownloadCa) {
            updateCertInfo.setGetCaCert(1)
        } else {
            updateCertInfo.setGetCaCert(0)
        }
        if (isDownloadIn) {
            updateCertInfo.setGetClientCert(1)
        } else {
            updateCertInfo.setGetClientCert(0)
        }
        if (isDownloadGm) {
            updateCertInfo.setGetGmCert(1)
        } else {
            updateCertInfo.setGetGmCert(0)
        }
        HwCloudLogger.buildLog(
            LOG_TAG,
            "requestDownloadCerts()",
            updateCertInfo.toString()
        )
        return TsdkManager.getInstance().maintainManager.updateCertificate(updateCertInfo)
    }

    //配置TLS
    fun configureTls(openSmVerify: Boolean) {
        val privateInPwd = "Change_Me"
        val privateGmPwd = "Change_Me"
        //配置证书路径
        HwCloudLogger.buildLog(
            LOG_TAG,
            "privateInPwd: " + HwCloudLogger.maskString(privateInPwd) + " && " + "privateGmPwd: " + HwCloudLogger.maskString(privateGmPwd)
        )
        val smVideoPath = smCertificateDir
        val caVideoPath = rootDir
        val smVideoPathRootDir = smRootDir
        // The first argument turns SM verification on with 1. The standard and SM parameter sets
        // are both always passed, whatever openSmVerify is.
        TsdkConfigManager.getInstance().configureTls(
            if (openSmVerify) 1 else 0, TsdkTlsInParam().apply {
                // The CA setting is a directory path with a trailing separator rather than a
                // single file, and smGmcaDirPath below follows the same pattern.
                caCertPath = caVideoPath + File.separator
                clientCertPath = inCertificateDir + File.separator + "equip.pem"
                clientKeyPath = inCertificateDir + File.separator + "equip_key.pem"
                clientPrivkeyPwd = privateInPwd
            }, TsdkTlsSmParam().apply {
                smGmcaDirPath = "$smVideoPathRootDir/"
                smSignCertPath = "$smVideoPath/equip_cloudlink.pem"
                smSignKeyCertPath = "$smVideoPath/equip_key_cloudlink.pem"
                smSignKeyFilePsw = privateGmPwd
                // The SM profile needs separate signing and encryption certificate/key pairs, and
                // both pairs share one key password.
                smEncCertPath = "$smVideoPath/equip_cloudlink_enc.pem"
                smEncKeyCertPath = "$smVideoPath/equip_key_cloudlink_enc.pem"
                smEncKeyFilePsw = privateGmPwd
            }
        )
    }

    //设置验证服务端证书模式
    fun setVerifyServerMode(isVerify: Boolean): Int {
        val verifyMode = if (isVerify) {
            TsdkHttpsTlsVerifyMode.TSDK_E_VERIFY_MODE_SERVER // 单向校验
        } else {
            TsdkHttpsTlsVerifyMode.TSDK_E_VERIFY_MODE_NONE // 不校验
        }
        HwCloudLogger.logValues(
            LOG_TAG,
            "setVerifyServerMode()",
            "verify server mode =" + verifyMode.ordinal
        )
        val errorCode =
            TsdkManager.getInstance().maintainManager.setHttpsTlsVerifyMode(verifyMode)
        // A nonzero code is only logged and returned; the caller decides what to do.
        if (0 != errorCode) {
            HwCloudLogger.logMessage(
                LOG_TAG,
                "Failed to close the authentication server interface call：fail code = $errorCode"
            )
        }
        // The requested mode is saved even when the SDK call failed.
        HwLinkPrefs.putValue("serverAuthModeStatus", isVerify)
        return errorCode
    }

    private fun isCertificateValid(
        nowTime: Long,
        keyType: Int,
        acName: String,
        privKeyPwd: String,
        certFilePath: String,
        certKeyFilePath: String
    ): Boolean {
        // The acName parameter goes into the request as given.
        val certificateInfo = TsdkCertificateInfo().apply {
            certType = keyType
            setAcName(acName)
            setCertPrivkeyPwd(privKeyPwd)
            setCertFilePath(certFilePath)
            setCertKeyFilePath(certKeyFilePath)
        }
        // A null manager or a null result gives null here.
        val verifyResult =
            TsdkManager.getInstance()?.certificateVerify(certificateInfo)
        // The certificate counts as valid only when its expiry seconds are later than now. For
        // example, certSec 1700000000 against nowTime 1690000000 gives true. A null result or a
        // null certSec gives false.
        return verifyResult?.certSec?.let { it > nowTime } ?: false
    }

    //目录不存在或为空时，从assets复制文件
    private suspend fun copyAssetCerts() {
        withContext(Dispatchers.IO) {
            // The let is not null-safe, so a null File or a missing directory (list() returns
            // null) also counts as empty and triggers the copy. A directory that already has files
            // is left untouched.
            if (FileUtils.getFileByPath(inCertificateDir)?.list().let { it.isNullOrEmpty() }) {
                AssetsReader.copyFromAssets(
                    "$HW_PEM_SUBDIR$IN_CERT_DIR_NAME",
                    inCertificateDir
                )
            }
            if (FileUtils.getFileByPath(smCertificateDir)?.list().let { it.isNullOrEmpty() }) {
                AssetsReader.copyFromAssets(
                    "$HW_PEM_SUBDIR$SM_CERT_DIR_NAME",
                    smCertificateDir
                )
            }
            if (FileUtils.getFileByPath(rootDir)?.list().let { it.isNullOrEmpty() }) {
                AssetsReader.copyFromAssets(
                    "$HW_PEM_SUBDIR$ROOT_DIR_NAME",
                    rootDir
                )
            }
            if (FileUtils.getFileByPath(smRootDir)?.list().let { it.isNullOrEmpty() }) {
                AssetsReader.copyFromAssets(
                    "$HW_PEM_SUBDIR$SM_ROOT_DIR_NAME",
                    smRootDir
                )
            }
            // Bundled images are copied under the same empty-or-missing rule as the certificates.
            val hwImageDir = "$fileRootDir${File.separator}hw_image"
            if (FileUtils.getFileByPath(hwImageDir)?.list()
                    .let { it.isNullOrEmpty() }
            ) {
                AssetsReader.copyFromAssets(
                    "hw_image",
                    hwImageDir
                )
            }
        }
    }


    //删除旧版本的证书文件，复制assets里的证书文件，设置TLS
    fun initHWCertificate() {
        // Everything below runs in order inside one coroutine, so configureTls only runs after the
        // copy finishes.
        scope.launch {
            // A stored version of 0 (never set) or any older value forces the root directories to
            // be refreshed from assets.
            if (HwLinkPrefs.getInt("hwlink_assets_version", 0) < HWLINK_ASSETS_VERSION) {
                // Only the two root directories are deleted. The client and SM certificate
                // directories keep their files, because copyAssetCerts skips non-empty
                // directories.
                FileUtils.delete(smRootDir)
                FileUtils.delete(rootDir)
                HwCloudLogger.writeDebugPair(LOG_TAG, "initHWCertificate delete cer")
                // The new version is stored before the copy, so the deletion happens once per
                // version bump.
                HwLinkPrefs.putValue("hwlink_assets_version", HWLINK_ASSETS_VERSION)
            }
            copyAssetCerts()
            // This always starts with SM verification off.
            configureTls(false)
        }
    }

}
