package com.ixdario.fido.client.core

import android.util.Log

/**
 * Writes AppLog's messages to logcat under one tag.
 */
class DefaultLogPrinter : LogPrinterApi {

    private fun format(format: String, args: Array<out Any?>): String =
        if (args.isEmpty()) format else runCatching { String.format(format, *args) }.getOrDefault(format)

    override fun logObject(obj: Any?) {
        Log.d(TAG, obj.toString())
    }

    override fun logInfo(format: String, vararg args: Any?) {
        Log.i(TAG, format(format, args))
    }

    override fun logWarn(format: String, vararg args: Any?) {
        Log.w(TAG, format(format, args))
    }

    override fun logException(tr: Throwable?, format: String, vararg args: Any?) {
        Log.e(TAG, format(format, args), tr)
    }

    override fun logDebug(format: String, vararg args: Any?) {
        Log.d(TAG, format(format, args))
    }

    override fun logString(message: String?) {
        Log.d(TAG, message.toString())
    }

    override fun logError(format: String, vararg args: Any?) {
        Log.e(TAG, format(format, args))
    }

    override fun logVerbose(format: String, vararg args: Any?) {
        Log.v(TAG, format(format, args))
    }

    companion object {
        const val TAG = "DGApp"
    }
}
