/*
 * Bridge function that passes a WeChat app payment from the bridge to PayCenter. It copies the
 * order fields of param.appData into a PayRequest, then relays the pay outcome back through the
 * bridge callback. execute runs the super call first, then hands off to PayCenter. The result
 * reaches the bridge only through the IPayResultCallback adapter.
 */
package com.bratetia.module.pay.wxpay

import com.solletor.library.pay.core.IPayResultCallback
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.BridgeCallback
import com.ixdario.fido.client.core.BridgeFunction
import com.ixdario.fido.client.core.BridgeSource
import com.ixdario.fido.client.core.PayCenter
import com.ixdario.fido.client.core.PayRequest
import com.ixdario.fido.client.core.WeChatPayFunction
import org.json.JSONObject

/**
 * 微信支付
 */
class WxPayFunction : BridgeFunction<WxPayParam> {

    override fun getId() = "wxAppPay"

    override fun execute(
        source: BridgeSource,
        param: WxPayParam,
        callback: BridgeCallback
    ) {
        super.execute(source, param, callback)
        AppLog.logDebug("wxParam = $param")
        // If appData or any one of its fields is null, that field becomes an empty string, so the
        // request is still built and no exception is thrown here.
        PayCenter.execute(WeChatPayFunction(), PayRequest(
            source.context(),
            "",
            appId = "YOUR_WECHAT_APP_ID",
            partnerId = param.appData?.partnerId ?: "",
            prepayId = param.appData?.prepayId ?: "",
            packageValue = param.appData?.packageValue ?: "",
            nonceStr = param.appData?.nonceStr ?: "",
            timeStamp = param.appData?.timeStamp ?: "",
            sign = param.appData?.sign ?: ""
        ), object : IPayResultCallback {
            override fun onSuccess(result: Any) {
                callback.onSuccess(result)
            }

            // Only code and msg reach the bridge; the exception and the data object are dropped.
            override fun onFail(exception: Exception?, msg: String, code: Int, data: JSONObject?) {
                callback.onFail(code, msg)
            }

        })
    }
}
