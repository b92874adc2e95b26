package com.ixdario.fido.client.core

import android.os.Build
import com.bratetia.library.base.FrameworkFacade

/** Debug summary of the push set-up. */
object PushUtil {
    @JvmStatic
    fun getInfo(): String {
        val context = FrameworkFacade.host.application
        return "manufacturer=${Build.MANUFACTURER}, registrationId=${PushNotifier.getRegistrationId(context)}"
    }
}
