/*
 * Feeds periodic device-location fixes into a map's location layer. The constructor builds a
 * manager and a request for updates every 3000 ms with GPS allowed, then creates the listener and
 * locationSource. The map starts updates by calling activate, and they are delivered on the main
 * looper. Each successful fix is stored in latLng and forwarded to the map as an android Location.
 * deactivate stops updates and drops the manager and request.
 */
package com.bratetia.module.map.viewmodel

import android.location.Location
import android.os.Looper
import com.bratetia.library.base.BaseViewModel
import com.bratetia.library.base.FrameworkFacade
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.tencent.tencentmap.mapsdk.maps.LocationSource
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

class MapNavigateViewModel : BaseViewModel() {
    private var locationListener: TencentLocationListener? = null
    private var locationManager: TencentLocationManager? = null
    private var locationRequest: TencentLocationRequest? = null
    var locationSource: LocationSource? = null
    private var changedListener: LocationSource.OnLocationChangedListener? = null
    /**
     * Holds the last successful fix and stays null until the first update with error 0 arrives
     * after activate.
     */
    var latLng: LatLng? = null
        private set

    init {
        locationManager = TencentLocationManager.getInstance(FrameworkFacade.host.application)
        locationRequest = TencentLocationRequest.create()
            .setInterval(3000)
            .setAllowGPS(true);
        initLocationListener()
    }

    fun initLocationListener() {
        locationListener = object : TencentLocationListener {
            override fun onLocationChanged(location: TencentLocation, error: Int, reason: String) {
                // Fixes are ignored when the error code is non-zero or when activate has not yet
                // supplied a map listener.
                if (error == 0 && changedListener != null) {
                    latLng = LatLng(location.latitude, location.longitude)
                    // Only the provider, latitude, longitude, accuracy and bearing are copied into
                    // the Location that is passed to the map.
                    val data = Location(location.provider)
                    data.setLatitude(location.latitude)
                    data.setLongitude(location.longitude)
                    data.setAccuracy(location.accuracy)
                    data.setBearing(location.bearing)
                    changedListener?.onLocationChanged(data)
                }
            }

            override fun onStatusUpdate(name: String, status: Int, desc: String) {
            }

        }
        locationSource = object : LocationSource {
            override fun activate(listener: LocationSource.OnLocationChangedListener) {
                changedListener = listener
                // These checks are needed because deactivate sets both fields to null. The request
                // is rebuilt with the same 3000 ms interval and GPS setting as in the constructor.
                if (locationManager == null) {
                    locationManager = TencentLocationManager.getInstance(FrameworkFacade.host.application)
                }
                if (locationRequest == null) {
                    locationRequest = TencentLocationRequest.create()
                        .setInterval(3000)
                        .setAllowGPS(true)
                }
                // Updates are delivered on the main looper, so the map listener is called on the
                // UI thread.
                locationManager?.requestLocationUpdates(
                    locationRequest,
                    locationListener,
                    Looper.getMainLooper()
                )
            }

            // Manager and request are cleared after updates are removed. A later activate call
            // creates them again.
            override fun deactivate() {
                locationManager?.removeUpdates(locationListener)
                locationManager = null
                locationRequest = null
            }
        }
    }
}
