/*
 * Exposes UnionPay payment to the bridge under id "uppay". It validates tn, turns empty optional
 * fields into null, builds a PayRequest for UnionPayProvider and passes it to PayCenter.
 * needCallbackUnify decides whether failure details are sent back with the error.
 */
package com.bratetia.module.pay.union

import com.solletor.library.pay.core.IPayResultCallback
import com.bratetia.library.pay.union.UnionPayProvider
import com.bratetia.module.bridge.DGBridgeCode
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.BridgeCallback
import com.ixdario.fido.client.core.BridgeFunction
import com.ixdario.fido.client.core.BridgeSource
import com.ixdario.fido.client.core.PayCenter
import com.ixdario.fido.client.core.PayRequest
import org.json.JSONObject

class UnionPayFunction : BridgeFunction<JSONObject> {

    override fun getId(): String = "uppay"

    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        super.execute(source, param, callback)
        val tn = param.optString("tn")
        // Only an empty tn is rejected, and this includes an absent key because optString returns
        // an empty string.
        if (tn.isEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "参数tn不允许为空")
            return
        }

        var spId: String? = param.optString("spId")
        // An empty spId becomes null, so PayRequest gets null rather than an empty string;
        // sysProvider is handled the same way.
        if (spId == "") {
            spId = null
        }

        var sysProvider: String? = param.optString("sysProvider")
        if (sysProvider == "") {
            sysProvider = null
        }

        // mode defaults to "00" only when the key is absent, while a missing seType stays an empty
        // string.
        val mode = param.optString("mode", "00")
        val seType = param.optString("seType")
        val needCallbackUnify = param.optBoolean("needCallbackUnify", false)

        AppLog.logDebug("dgPay, start pay spId=$spId,sysP=$sysProvider,mode=$mode,seType=$seType,neddCallback=$needCallbackUnify")


        val currentActivity = source.context()
        val request = PayRequest(currentActivity, tn, mode, needCallbackUnify, spId, sysProvider, seType)
        PayCenter.execute(
            UnionPayProvider(),
            request,
            object : IPayResultCallback {

                override fun onFail(e: Exception?, msg: String, errCode: Int, extra: JSONObject?) {
                    AppLog.logException(e, "union pay fail. ${e?.message}, $msg, $errCode, $extra")

                    // With needCallbackUnify true, the provider's extra JSON is forwarded through
                    // onFailWithData; otherwise only the code and message are sent.
                    if (needCallbackUnify) {
                        callback.onFailWithData(errCode, msg, extra)
                    } else {
                        callback.onFail(errCode, msg)
                    }
                }

                override fun onSuccess(data: Any) {
                    callback.onSuccess(data)
                }
            })

    }

}
