/*
 * Bridge function "checkTrustUrl" that checks a url parameter against the config service's
 * interception rule. execute casts its argument to JSONObject and passes it to checkTrust. An
 * empty url fails with NON_EMPTY_PARAMETER, an intercepted url fails with PERMISSION_DENIED, and
 * any other url succeeds.
 */
package com.ixdario.fido.client.core

import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.auth.BridgeAuthManager
import com.bratetia.module.auth.R
import com.bratetia.module.base.service.IDGConfigService
import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

class CheckTrustUrlFunction : BridgeFunction<Any> {
    override fun getId(): String {
        return "checkTrustUrl"
    }

    fun checkTrust(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        super.execute(source, param, callback)
        val url = param.optString("url")
        if (url.isNullOrEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "url 不可以为空")
        } else {
            val service = DGServiceManager.get(IDGConfigService::class.java)
            // With no config service registered, the url counts as not intercepted and the call
            // succeeds.
            val isIntercept = service != null && service.isInterceptUrl(url)

            if (isIntercept) {
                callback.onFail(DGBridgeCode.PERMISSION_DENIED.errCode, source.context().getString(R.string.err_open_application_limit))
                // The error page opens after onFail, and only when showErrorPage is true; a
                // missing flag reads as false.
                if (param.optBoolean("showErrorPage")) {
                    BridgeAuthManager.openBridgePage(source.context(), url)
                }
            } else {
                callback.onSuccess()
            }
        }
    }

    override fun execute(source: BridgeSource, value: Any, callback: BridgeCallback) {
        checkTrust(source, value as JSONObject, callback)
    }
}
