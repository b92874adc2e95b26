package com.ixdario.fido.client.core

import com.bratetia.module.auth.function.BizLoginFunction
import org.json.JSONObject

/**
 * 小程序登录 minLogin: 与 login 同一流程 (认证页取授权码, 换取 YSS 会话)
 */
internal class MinBizLoginFunction2 : BridgeFunction<JSONObject> {
    private val login = BizLoginFunction()

    override fun getId(): String = "minLogin"

    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) = login.execute(source, param, callback)
}
