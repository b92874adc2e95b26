package com.ixdario.fido.client.core

/** Log of the push client. */
object PushLogger {
    @JvmStatic
    fun debug(message: String) = AppLog.logDebug(message)

    @JvmStatic
    fun info(message: String) = AppLog.logInfo(message)
}
