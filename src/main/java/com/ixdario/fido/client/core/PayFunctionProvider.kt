package com.ixdario.fido.client.core

import com.bratetia.module.pay.alipay.AliPayFunction
import com.bratetia.module.pay.union.UnionPayFunction
import com.bratetia.module.pay.wxpay.WxPayFunction

/**
 * The pay module's bridge functions: alipay, uppay, wxAppPay. A new list on every call.
 */
class PayFunctionProvider : BaseBridgeModule() {
    override fun getFunctions(): List<ResultTask<*>> = listOf(AliPayFunction(), UnionPayFunction(), WxPayFunction())
}
