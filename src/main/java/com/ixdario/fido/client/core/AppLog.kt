/*
 * Sends each log call to up to two printers: a user-set one, which is consulted only while isDebug
 * is true, and a default one that receives every call. The format-based methods drop the call
 * entirely when format is null, while logObject and logString forward null values. logException
 * also passes the throwable to CrashReporter.
 */
package com.ixdario.fido.client.core

object AppLog {
    /**
     * Starts from the app's debuggable flag, but it is a public var, so callers can enable or
     * disable the user logger at runtime.
     */
    @JvmField
    var isDebug = com.blankj.utilcode.util.AppUtils.isAppDebug()

    @JvmField
    var userLogger: LogPrinterApi? = null

    /**
     * Setting this to null stops the output that otherwise happens regardless of isDebug.
     */
    @JvmField
    var defaultLogger: LogPrinterApi? = DefaultLogPrinter()

    @JvmStatic
    fun logObject(obj: Any?) {
        if (isDebug) {
            userLogger?.logObject(obj)
        }
        defaultLogger?.logObject(obj)
    }

    @JvmStatic
    fun logInfo(format: String?, vararg args: Any?) {
        if (format != null && isDebug) {
            userLogger?.logInfo(format, *args)
        }
        if (format != null) {
            defaultLogger?.logInfo(format, *args)
        }
    }

    @JvmStatic
    fun logWarn(format: String?, vararg args: Any?) {
        if (format != null && isDebug) {
            userLogger?.logWarn(format, *args)
        }
        if (format != null) {
            defaultLogger?.logWarn(format, *args)
        }
    }

    @JvmStatic
    fun logException(tr: Throwable?, format: String?, vararg args: Any?) {
        if (format != null && isDebug) {
            userLogger?.logException(tr, format, *args)
        }
        if (format != null) {
            defaultLogger?.logException(tr, format, *args)
        }
        // Runs even when format is null and both printers are skipped.
        CrashReporter.getInstance().report(tr)
    }

    @JvmStatic
    fun logDebug(format: String?, vararg args: Any?) {
        if (format != null && isDebug) {
            userLogger?.logDebug(format, *args)
        }
        if (format != null) {
            defaultLogger?.logDebug(format, *args)
        }
    }

    @JvmStatic
    fun logString(message: String?) {
        if (isDebug) {
            userLogger?.logString(message)
        }
        defaultLogger?.logString(message)
    }

    @JvmStatic
    fun logError(format: String?, vararg args: Any?) {
        if (format != null && isDebug) {
            userLogger?.logError(format, *args)
        }
        if (format != null) {
            defaultLogger?.logError(format, *args)
        }
    }

    @JvmStatic
    fun logVerbose(format: String?, vararg args: Any?) {
        if (format != null && isDebug) {
            userLogger?.logVerbose(format, *args)
        }
        if (format != null) {
            defaultLogger?.logVerbose(format, *args)
        }
    }

    fun setLogger(logger: LogPrinterApi) {
        userLogger = logger
    }
}
