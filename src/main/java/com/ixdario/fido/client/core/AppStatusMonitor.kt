package com.ixdario.fido.client.core

/**
 * Watches whether the app is in the foreground; listeners hear each change.
 */
interface AppStatusMonitor {

    fun interface Listener {
        fun onStatusChange()
    }
}
