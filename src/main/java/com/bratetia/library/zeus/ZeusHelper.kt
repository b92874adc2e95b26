package com.bratetia.library.zeus

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

/**
 * 签名校验: the app's signing certificate must be the release one (SHA-1, upper-case hex with colons).
 */
object ZeusHelper {

    /**
     * SHA-1 of the release signing certificate. Left as a placeholder: it is the maker's, not known here.
     */
    private const val RELEASE_SIGNATURE = "<RELEASE_SIGNATURE_SHA1>"

    /**
     * The SHA-1 of the first signing certificate of the installed app, or "" when none can be read.
     */
    @JvmStatic
    fun getSignature(context: Context): String {
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            val signature = info.signingInfo?.apkContentsSigners?.firstOrNull() ?: return ""
            MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())
                .joinToString(":") { String.format("%02X", it) }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * true only when the app is signed with the release certificate.
     */
    @JvmStatic
    fun zeus(context: Context): Boolean {
        return getSignature(context) == RELEASE_SIGNATURE
    }
}
