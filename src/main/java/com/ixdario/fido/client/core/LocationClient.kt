package com.ixdario.fido.client.core

import android.content.Context
import com.bratetia.library.location.model.DGLocationInfo
import com.bratetia.library.location.model.DGLocationOption

/**
 * The app's one location client, over Android's LocationManager (LocationManagerProvider). init
 * runs at module start; a request without location permission answers at once with a failure.
 */
class LocationClient private constructor() {
    private val provider = LocationManagerProvider()
    private var context: Context? = null
    private var listener: LocationCallback? = null
    private val requests = mutableListOf<LocationCallback>()

    fun init(context: Context) {
        this.context = context.applicationContext
        provider.init(context.applicationContext)
    }

    /** Hears every fix the client gets. */
    fun setListener(listener: LocationCallback) {
        this.listener?.let { provider.removeListener(it) }
        this.listener = listener
        provider.addListener(listener)
    }

    fun getLastKnownLocation(): DGLocationInfo? = if (context == null) null else provider.getLastKnownLocation()

    /**
     * One fix for a once-task option (then the request ends), else every fix until [stop].
     */
    fun requestLocation(option: DGLocationOption, callback: LocationCallback) {
        if (context == null || provider.isLocationPermissionDenied) {
            callback.onLocation(false, DGLocationInfo(-1, "位置权限未授予"))
            return
        }
        provider.setLocationOption(option)
        val once = object : LocationCallback {
            override fun onLocation(success: Boolean, info: DGLocationInfo?) {
                if (option.onceTask) {
                    provider.removeListener(this)
                    requests.remove(this)
                }
                callback.onLocation(success, info)
            }
        }
        requests.add(once)
        provider.addListener(once)
        provider.startUpdates()
    }

    fun stop() {
        if (context != null) {
            provider.stopUpdates()
        }
        requests.forEach { provider.removeListener(it) }
        requests.clear()
    }

    companion object {
        private val instance = LocationClient()

        @JvmStatic
        fun getInstance(): LocationClient = instance
    }
}
