/*
 * Keeps INetCallback instances by uuid so a result can later reach the one that registered, after
 * which it is removed.
 */
package com.ixdario.fido.client.core

import com.ixdario.appsdk.delegate.INetCallback

object NetCallbackRegistry {
    /**
     * Registering a uuid that is already present replaces its callback.
     */
    private val callbacks = mutableMapOf<String, INetCallback>()
    fun registerCallback(uuid: String, callback: INetCallback) {
        callbacks[uuid] = callback
    }

    fun getCallback(uuid: String): INetCallback? {
        return callbacks[uuid]
    }

    fun unregisterCallback(uuid: String) {
        callbacks.remove(uuid)
    }

    fun deliverResult(uuid: String, isSuccess: Boolean = false, json: String? = null) {
        if (isSuccess) {
            callbacks[uuid]?.success(json)
        } else {
            callbacks[uuid]?.failed()
        }
        // The entry is removed after delivery, so each registration receives at most one result;
        // an unknown uuid is ignored.
        unregisterCallback(uuid)
    }
}
