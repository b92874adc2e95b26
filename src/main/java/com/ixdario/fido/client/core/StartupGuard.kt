package com.ixdario.fido.client.core

/**
 * Keeps the app's framework and storage from starting in a secondary process (push, web, ...).
 */
object StartupGuard {

    @JvmStatic
    fun isBlocked(): Boolean = !ProcessHelper.isMainProcess()
}
