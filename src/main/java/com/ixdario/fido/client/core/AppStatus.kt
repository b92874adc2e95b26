package com.ixdario.fido.client.core

/**
 * Foreground state of the app, fed by FrameworkFacade's activity callbacks.
 */
interface AppStatus : AppStatusMonitor {

    /** True while at least one activity is started. */
    val isActivated: Boolean

    val isInBackground: Boolean
        get() = !isActivated

    fun addListener(listener: AppStatusMonitor.Listener)

    fun removeListener(listener: AppStatusMonitor.Listener)
}
