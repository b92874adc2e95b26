package com.ixdario.fido.client.core

import com.solletor.library.pay.core.IPayResultCallback

/**
 * One pay channel: starts the payment of a request and reports its outcome to the callback.
 */
interface PayProcessor {
    fun process(param: PayRequest, callback: IPayResultCallback)
}
