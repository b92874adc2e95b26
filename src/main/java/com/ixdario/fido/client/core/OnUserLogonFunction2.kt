package com.ixdario.fido.client.core

import com.bratetia.library.livebus.LiveEventBus
import org.json.JSONObject

/**
 * 用户登录的事件 onUserLogon, 事件数据为登录用户的 uid (登录事件 bridge_auth_login)
 */
class OnUserLogonFunction2 : JsCallbackHandler<JSONObject>() {

    override fun getName(): String = "onUserLogon"

    companion object {
        init {
            LiveEventBus.get<String>("bridge_auth_login").observeForever {
                EventBusPlugin.getInstance().dispatchEvent("onUserLogon", JSONObject().put("uid", it))
            }
        }
    }
}
