package com.ixdario.fido.client.core

import com.bratetia.library.location.model.DGLocationInfo

/**
 * Receives one location result: success with the fix, or failure with the info's code and reason.
 */
fun interface LocationCallback {
    fun onLocation(success: Boolean, info: DGLocationInfo?)
}
