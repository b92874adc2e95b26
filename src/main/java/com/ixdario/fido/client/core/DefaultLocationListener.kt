package com.ixdario.fido.client.core

import com.bratetia.library.location.model.DGLocationInfo

/**
 * The client's standing listener: logs each fix or failure.
 */
class DefaultLocationListener : LocationCallback {
    override fun onLocation(success: Boolean, info: DGLocationInfo?) {
        if (success) {
            AppLog.logDebug("location fix: ${info?.latLng?.latitude}, ${info?.latLng?.longitude} (${info?.provider})")
        } else {
            AppLog.logDebug("location failed: ${info?.code} ${info?.reason}")
        }
    }
}
