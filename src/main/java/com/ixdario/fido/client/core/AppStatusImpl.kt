package com.ixdario.fido.client.core

import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Counts started activities; listeners hear when the app enters or leaves the foreground.
 */
open class AppStatusImpl : AppStatus {

    private val listeners = CopyOnWriteArrayList<AppStatusMonitor.Listener>()
    private var startedCount = 0

    override val isActivated: Boolean
        get() = startedCount > 0

    override fun addListener(listener: AppStatusMonitor.Listener) {
        listeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: AppStatusMonitor.Listener) {
        listeners.remove(listener)
    }

    fun activityStarted(activity: Activity) {
        if (startedCount++ == 0) notifyListeners()
    }

    fun activityStopped(activity: Activity) {
        if (startedCount > 0 && --startedCount == 0) notifyListeners()
    }

    private fun notifyListeners() {
        listeners.forEach { it.onStatusChange() }
    }
}
