package com.ixdario.fido.client.core

/**
 * A log destination for AppLog; format and args follow String.format.
 */
interface LogPrinterApi {
    fun logObject(obj: Any?)
    fun logInfo(format: String, vararg args: Any?)
    fun logWarn(format: String, vararg args: Any?)
    fun logException(tr: Throwable?, format: String, vararg args: Any?)
    fun logDebug(format: String, vararg args: Any?)
    fun logString(message: String?)
    fun logError(format: String, vararg args: Any?)
    fun logVerbose(format: String, vararg args: Any?)
}
