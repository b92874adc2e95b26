/*
 * Bridge function that returns a push id to the bridge as a map under "registrationId". If the
 * param's "manufacturer" flag is true, it fetches the manufacturer token on a new thread and calls
 * back from that thread. Otherwise it reads the registration id and calls back on the calling
 * thread.
 */
package com.bratetia.module.push.function

import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.BridgeCallback
import com.ixdario.fido.client.core.BridgeFunction
import com.ixdario.fido.client.core.BridgeSource
import com.ixdario.fido.client.core.PushNotifier
import org.json.JSONObject
import kotlin.concurrent.thread

class GetPushRegistrationIdFunction : BridgeFunction<JSONObject> {

    override fun getId() = "jpushGetRegistrationId"

    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        super.execute(source, param, callback)
        AppLog.logDebug("getPushRegistrationId, p = $param")
        // optBoolean yields false when the key is absent or cannot be read as a boolean, so those
        // cases take the registration-id path.
        val getConvertManufacturer = param.optBoolean("manufacturer")
        if (getConvertManufacturer) {
            thread {
                val context = source.context()
                val result =
                    mapOf("registrationId" to PushNotifier.getManufacturerToken(context))
                callback.onSuccess(result)
            }
            // This return keeps the callback from firing twice.
            return
        }
        val context = source.context()
        val result = mapOf("registrationId" to PushNotifier.getRegistrationId(context))
        callback.onSuccess(result)
    }
}
