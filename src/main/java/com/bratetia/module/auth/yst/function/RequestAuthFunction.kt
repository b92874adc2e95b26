/*
 * Exposes the bridge function "requestAuth", which hands a host's auth request to the LoginSession
 * singleton and relays its outcome to the bridge callback. Before starting, it registers its name
 * with web page hosts and attaches a shared WxAuthCancelCallback to the host's UI controller. That
 * callback's onCreate checks for a WeChat authorization that never returned. The four result
 * values pass through deliverResult to the callback unchanged.
 */
package com.bratetia.module.auth.yst.function

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.a_2
import com.bratetia.module.auth.yst.bean.DGAuthContent
import com.ixdario.fido.client.core.AbstractBridgeFunction
import com.ixdario.fido.client.core.BridgeCallback
import com.ixdario.fido.client.core.EventHostContext
import com.ixdario.fido.client.core.LifecycleCallback
import com.ixdario.fido.client.core.LoginSession
import com.ixdario.fido.client.core.WebPageHost

internal class RequestAuthFunction : AbstractBridgeFunction<DGAuthContent>() {
    override fun getFunctionName(): String {
        return "requestAuth"
    }

    /**
     * Lazy, so every requestAuth call on this instance registers the same callback object.
     */
    val mSourceLifecycleCallback: LifecycleCallback by lazy {
        WxAuthCancelCallback()
    }

    override fun requestAuth(
        source: EventHostContext,
        param: DGAuthContent,
        callback: BridgeCallback
    ) {
        // Only WebPageHost exposes a page config, so other hosts skip the name registration.
        if (source is WebPageHost) {
            source.pageConfig().registerFunction(getFunctionName())
        }
        source.uiController().registerSourceLifecycleCallback(mSourceLifecycleCallback)
        val instance = LoginSession.getInstance()
        // The cast throws ClassCastException if a_2.x does not yield an AppCompatActivity, so the
        // host context must resolve to one.
        instance.requestAuth(
            a_2.x(source.context()) as AppCompatActivity,
            param
        ) { success, code, message, data ->
            deliverResult(
                callback,
                success,
                code,
                message,
                data
            )
        }
    }

    /**
     * Kept as one exit point, so every LoginSession result reaches the bridge callback the same
     * way.
     */
    private fun deliverResult(
        callback: BridgeCallback,
        success: Boolean,
        code: Int,
        message: String?,
        data: Any?
    ) {
        callback.onResult(success, code, message, data)
    }
}
