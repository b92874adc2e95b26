package com.ixdario.fido.client.core

import android.content.Context
import com.bratetia.library.location.model.DGLocationInfo
import com.bratetia.library.location.model.DGLocationOption

/**
 * A source of fixes. Each fix goes to the listeners added here; a pending single request is
 * answered by the next fix.
 */
abstract class BaseLocationProvider {
    private val listeners = mutableListOf<LocationCallback>()

    abstract fun init(context: Context)

    abstract fun setLocationOption(locationOption: DGLocationOption)

    abstract fun startUpdates()

    abstract fun requestSingleUpdate(locationOption: DGLocationOption, locationCallback: LocationCallback)

    abstract fun stopUpdates()

    abstract fun getLastKnownLocation(): DGLocationInfo?

    fun addListener(listener: LocationCallback) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: LocationCallback) {
        listeners.remove(listener)
    }

    fun notifyLocation(info: DGLocationInfo) {
        listeners.toList().forEach { it.onLocation(info.code == 0, info) }
    }
}
