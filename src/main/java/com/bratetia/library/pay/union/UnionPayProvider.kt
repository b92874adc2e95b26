/*
 * Handles a UnionPay request: an empty order string fails at once, and otherwise, if the request
 * context is an Activity, the callback is registered with the shared dispatcher and
 * UPPayEntryActivity opens to report the outcome through it. Other contexts and thrown exceptions
 * fail the callback directly.
 */
package com.bratetia.library.pay.union

import android.app.Activity
import com.solletor.library.pay.core.DGPayCode
import com.solletor.library.pay.core.IPayResultCallback
import com.ixdario.fido.client.core.PayProcessor
import com.ixdario.fido.client.core.PayRequest
import com.ixdario.fido.client.core.PayResultDispatcher

class UnionPayProvider : PayProcessor {
    override fun process(param: PayRequest, callback: IPayResultCallback) {
        val tn = param.payOrderStr
        // Fails with FAIL_PARAM_EMPTY, and no activity is opened.
        if (tn.isNullOrEmpty()) {
            callback.onFail(null, "参数tn不可以为空", DGPayCode.FAIL_PARAM_EMPTY.code)
        } else {
            val seType = param.seType
            val spId = param.spId
            val sysProvider = param.sysProvider
            val mode = param.mode
            val needCallbackUnify = param.needCallbackUnify
            try {
                val context = param.context

                if (context is Activity) {
                    // Registered before launching so that the entry activity's result has a
                    // callback to reach.
                    PayResultDispatcher.instance().register(callback)

                    // 设置回调，进行调起
                    UPPayEntryActivity.startPay(
                        context,
                        spId,
                        sysProvider,
                        tn,
                        mode,
                        seType,
                        needCallbackUnify
                    )

                } else {
                    callback.onFail(IllegalArgumentException("context必须是Activity"))
                }
            } catch (e: java.lang.Exception) {
                callback.onFail(e)
            }
        }
    }
}
