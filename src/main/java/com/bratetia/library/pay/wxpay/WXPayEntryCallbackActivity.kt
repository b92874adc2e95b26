/*
 * Base activity that hands each incoming intent to the WeChat API, which calls back onReq or
 * onResp. Both callbacks finish the activity, and only pay-type responses are reported through the
 * Logger. Subclasses supply the app ID used to create the API. If handling an intent throws, the
 * exception is logged and the activity finishes.
 */
package com.bratetia.library.pay.wxpay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ixdario.fido.client.core.Logger
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

abstract class WXPayEntryCallbackActivity : Activity(), IWXAPIEventHandler {
    companion object {
        const val PAY_PATH = "pay"
    }

    /**
     * Lazy, so the subclass override getAppId is first called when an intent is handled, not
     * during construction.
     */
    private val api: IWXAPI by lazy { WXAPIFactory.createWXAPI(this, getAppId(), false) }


    abstract fun getAppId(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            api.handleIntent(intent, this)
        } catch (e: Exception) {
            Logger.instance().log(e)
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        try {
            // setIntent keeps getIntent in step with the intent being handled.
            setIntent(intent)
            api.handleIntent(intent, this)
        } catch (e: Exception) {
            Logger.instance().log(e)
            finish()
        }
    }


    override fun onReq(req: BaseReq?) {
        debug("onReq: ${req?.type}")
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        if(resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // only pay responses are passed on
            Logger.instance().report(resp)
        }
        finish()
    }
}
