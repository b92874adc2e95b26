/*
 * Bridge function that starts a registration through the app SDK for the username the page passes.
 * Before calling the SDK, it registers a lifecycle listener on the source's UI controller. That
 * listener's onDestroy removes the source's "onNetworkOperation" event-bus listener. The SDK is
 * initialised with NetworkOperationDelegate on every call, and the SDK's result object is passed
 * straight to the callback's success.
 */
package com.ixdario.fido.client.core

import com.blankj.utilcode.util.ActivityUtils
import com.ixdario.appsdk.FidoAppDirectSDK
import org.json.JSONObject

class RegOperationHandler : BaseBridgeHandler() {
    override fun getId(): String = "regOperation"

    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        AppLog.logDebug("DGAuthZone, req param = $param")

        source.uiController().registerSourceLifecycleCallback(SourceLifecycleListener(source))

        val activity = ActivityUtils.getActivityByContext(source.context())
        FidoAppDirectSDK.getInstance().init(NetworkOperationDelegate)
        FidoAppDirectSDK.getInstance().regOperation(
            activity,
            param.optString("username")
        ) { info ->
            AppLog.logDebug("DGAuthZone, callback req " + info.status)
            callback.onSuccess(info)
        }
    }

    private class SourceLifecycleListener(private val source: BridgeSource) : LifecycleCallback {
        override fun onDestroy() {
            super.onDestroy()
            EventBusPlugin.getInstance().removeListener(source, "onNetworkOperation")
        }

        /**
         * The remaining overrides only call through to the default behaviour.
         */
        override fun onDestroyView() {
            super.onDestroyView()
        }

        override fun onStart() {
            super.onStart()
        }

        override fun onPause() {
            super.onPause()
        }

        override fun onEvent(e: Any?) {
            super.onEvent(e)
        }

        override fun onStop() {
            super.onStop()
        }
    }
}
