package com.ixdario.fido.client.core

import com.solletor.library.pay.core.DGPayCode
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.json.JSONObject

/**
 * The WeChat pay entry's log and report: errors go to the app log, a pay response goes to the
 * waiting pay callback (0 paid, -2 cancelled, else failed).
 */
class Logger private constructor() {
    fun log(e: Throwable) {
        AppLog.logException(e, e.message)
    }

    fun report(resp: BaseResp) {
        val callback = PayCallbackHolder.getInstance().takeCallback() ?: return
        val data = JSONObject().put("errCode", resp.errCode).put("errStr", resp.errStr)
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> callback.onSuccess(data)
            BaseResp.ErrCode.ERR_USER_CANCEL ->
                callback.onFail(null, DGPayCode.FAIL_USER_CANCEL.msg, DGPayCode.FAIL_USER_CANCEL.code, data)
            else -> callback.onFail(null, resp.errStr ?: DGPayCode.FAIL_PAY.msg, DGPayCode.FAIL_PAY.code, data)
        }
    }

    companion object {
        private val instance = Logger()

        @JvmStatic
        fun instance(): Logger = instance
    }
}
