/*
 * Exposes Alipay payment to the bridge under id "alipay". It reads the order string and sandbox
 * flag from the JSON parameter and rejects a missing order. It then hands a PayRequest with
 * AliPayProvider to PayCenter and relays the outcome to the bridge callback.
 */
package com.bratetia.module.pay.alipay

import com.solletor.library.pay.core.IPayResultCallback
import com.bratetia.module.bridge.DGBridgeCode
import com.ixdario.fido.client.core.AliPayFunction as AliPayProvider
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.BridgeCallback
import com.ixdario.fido.client.core.BridgeFunction
import com.ixdario.fido.client.core.BridgeSource
import com.ixdario.fido.client.core.PayCenter
import com.ixdario.fido.client.core.PayRequest
import org.json.JSONObject

class AliPayFunction : BridgeFunction<JSONObject> {

    override fun getId(): String = "alipay"

    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {

        super.execute(source, param, callback)
        // isSandBox true selects env "01"; false or absent selects "00".
        val isDebug = param.optBoolean("isSandBox", false)
        val env = if (isDebug) {
            "01"
        } else {
            "00"
        }
        val payOrder = param.optString("payOrderStr")

        // optString gives an empty string for an absent key, so a missing, empty or
        // whitespace-only payOrderStr fails here with NON_EMPTY_PARAMETER and no payment starts.
        if (payOrder.isNullOrBlank()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "参数payOrderStr不可以为空")
            return
        }

        val request = PayRequest(source.context(), payOrder, env)
        PayCenter.execute(
            AliPayProvider(),
            request,
            object : IPayResultCallback {
                // A failure is logged as a warning when there is no exception and with the
                // exception otherwise. Only errCode and msg reach the bridge; extra is dropped.
                override fun onFail(e: Exception?, msg: String, errCode: Int, extra: JSONObject?) {
                    if (e == null) {
                        AppLog.logWarn(msg, errCode)
                    } else {
                        AppLog.logException(e, msg, errCode)
                    }
                    callback.onFail(errCode, msg)
                }

                override fun onSuccess(data: Any) {
                    callback.onSuccess(data)
                }

            }
        )
    }
}
