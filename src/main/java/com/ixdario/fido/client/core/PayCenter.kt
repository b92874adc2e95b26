package com.ixdario.fido.client.core

import com.solletor.library.pay.core.IPayResultCallback

/**
 * Runs a payment through its channel; a channel that throws is reported as a failure.
 */
object PayCenter {
    @JvmStatic
    fun execute(processor: PayProcessor, request: PayRequest, callback: IPayResultCallback) {
        try {
            processor.process(request, callback)
        } catch (e: Exception) {
            callback.onFail(e)
        }
    }
}
