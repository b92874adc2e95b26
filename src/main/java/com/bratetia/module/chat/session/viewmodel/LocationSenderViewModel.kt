package com.bratetia.module.chat.session.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bratetia.library.location.model.DGLocationOption
import com.ixdario.fido.client.core.LocationClient
import java.util.Locale

/**
 * The place the location sender shows: one fix from the app's location client, named by the
 * address the geocoder found for it, or by its coordinates when none was found.
 */
class LocationSenderViewModel : ViewModel() {
    val mLocationLiveData = MutableLiveData<Location>()

    init {
        val option = DGLocationOption.Builder().setOnceTask(true).build()
        LocationClient.getInstance().requestLocation(option) { _, info ->
            val latLng = info?.latLng
            if (latLng != null && info.code == 0) {
                val coordinates = String.format(Locale.US, "%.6f, %.6f", latLng.latitude, latLng.longitude)
                val place = info.address
                val address = place?.let { listOfNotNull(it.country, it.province, it.city).joinToString("") }?.takeIf { it.isNotEmpty() }
                mLocationLiveData.postValue(Location(place?.city ?: coordinates, address ?: coordinates, latLng.latitude, latLng.longitude))
            }
        }
    }

    data class Location(val title: String, val address: String, val lat: Double, val lng: Double)
}
