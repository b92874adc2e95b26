/*
 * Starts a WeChat payment. It checks that a context, appId and partnerId are present, copies the
 * request fields into a PayReq and sends it through the WeChat SDK. The callback is stored in
 * PayCallbackHolder before sending. This method itself reports only a missing field, a failed send
 * or an exception.
 */
package com.ixdario.fido.client.core

import android.text.TextUtils
import com.solletor.library.pay.core.DGPayCode
import com.solletor.library.pay.core.IPayResultCallback
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WeChatPayFunction : PayProcessor {
    override fun process(param: PayRequest, callback: IPayResultCallback) {
        try {
            val context = param.context
            if (context == null) {
                callback.onFail(msg = "context异常", code = DGPayCode.FAIL_INNER_ERROR.code)
                return
            }
            if (TextUtils.isEmpty(param.appId)) {
                callback.onFail(msg = "请求入参异常[appId]", code = DGPayCode.FAIL_PARAM_EMPTY.code)
                return
            }

            if (TextUtils.isEmpty(param.partnerId)) {
                callback.onFail(msg = "请求参数异常[partnerId]", code = DGPayCode.FAIL_PARAM_EMPTY.code)
                return
            }

            // The third argument turns on the SDK's signature check.
            val api = WXAPIFactory.createWXAPI(context, param.appId, true)
            val req = PayReq()
            req.appId = param.appId
            req.partnerId = param.partnerId
            // Only appId and partnerId are checked; the remaining fields are copied as given.
            req.prepayId = param.prepayId
            req.packageValue = param.packageValue
            req.nonceStr = param.nonceStr
            req.timeStamp = param.timeStamp
            req.sign = param.sign

            StringBuilder().append("startPay: ").append(req)
            PayCallbackHolder.getInstance().setCallback(callback)
            // A false return means the request was not sent, so the stored callback is failed
            // right away.
            if (!api.sendReq(req)) {
                callback.onFail(msg = "支付请求发送失败", code = DGPayCode.FAIL_INNER_ERROR.code)
            }
        } catch (e: Exception) {
            callback.onFail(e)
        }
    }
}
