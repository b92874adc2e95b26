/*
 * Cancels the wrapped future without interrupting it, but only on cancellation with a non-null
 * cause.
 */
package com.ixdario.fido.client.core

import java.util.concurrent.Future

class FutureCanceller(private val future: Future<*>) : BaseBridgeHandler2() {

    override fun onCancel(cause: Throwable?) {
        if (cause != null) {
            future.cancel(false)
        }
    }

    override fun toString(): String = "CancelFutureOnCancel[$future]"
}
