package com.ixdario.fido.client.core

/**
 * The callback waiting for the push SDK's alias answer.
 */
class StatusCallbackHolder private constructor() {
    private var callback: StatusCallback? = null

    fun getCallback(): StatusCallback? = callback

    fun setCallback(callback: StatusCallback?) {
        this.callback = callback
    }

    companion object {
        private val instance = StatusCallbackHolder()

        @JvmStatic
        fun getInstance(): StatusCallbackHolder = instance
    }
}
