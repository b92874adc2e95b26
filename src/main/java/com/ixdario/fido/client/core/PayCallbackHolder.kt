package com.ixdario.fido.client.core

import com.solletor.library.pay.core.IPayResultCallback

/**
 * Keeps the callback of the WeChat payment in progress until WeChat's answer comes back.
 */
class PayCallbackHolder private constructor() {
    private var callback: IPayResultCallback? = null

    fun setCallback(callback: IPayResultCallback?) {
        this.callback = callback
    }

    /** The waiting callback, which is released. */
    fun takeCallback(): IPayResultCallback? = callback.also { callback = null }

    companion object {
        private val instance = PayCallbackHolder()

        @JvmStatic
        fun getInstance(): PayCallbackHolder = instance
    }
}
