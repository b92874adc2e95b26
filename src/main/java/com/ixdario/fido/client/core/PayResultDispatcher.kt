package com.ixdario.fido.client.core

import com.solletor.library.pay.core.IPayResultCallback
import org.json.JSONObject

/**
 * Hands the result of a payment that returns through an activity (UnionPay) to the callback
 * registered when it started. Each result goes to that callback once.
 */
class PayResultDispatcher private constructor() {
    private var callback: IPayResultCallback? = null

    fun register(callback: IPayResultCallback) {
        this.callback = callback
    }

    fun success(data: Any) {
        take()?.onSuccess(data)
    }

    fun fail(msg: String, code: Int, extra: JSONObject? = null) {
        take()?.onFail(null, msg, code, extra)
    }

    fun error(e: Exception) {
        take()?.onFail(e)
    }

    private fun take(): IPayResultCallback? = callback.also { callback = null }

    companion object {
        private val instance = PayResultDispatcher()

        @JvmStatic
        fun instance(): PayResultDispatcher = instance
    }
}
