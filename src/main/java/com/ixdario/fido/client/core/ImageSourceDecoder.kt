package com.ixdario.fido.client.core

import android.util.Base64

/**
 * Reads picture data a page sends as Base64, with or without a "data:image/...;base64," prefix.
 */
object ImageSourceDecoder {
    /** The bytes, or null when the text is not Base64. */
    @JvmStatic
    fun decodeBase64(src: String?): ByteArray? {
        if (src.isNullOrEmpty()) {
            return null
        }
        val data = if (src.startsWith("data:")) src.substringAfter(",", "") else src
        return try {
            Base64.decode(data, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
