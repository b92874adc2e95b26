/*
 * Implements the openApplication bridge call, which opens a caller-supplied URL with an Android
 * VIEW intent. An empty url fails at once. An intercepted URL fails with permission denied, after
 * first opening it in a bridge page when showErrorPage is set. Otherwise the activity is started
 * and success is reported. A missing handler app maps to APP_NO_INSTALL, and any other exception
 * maps to an inner error, so each path ends in exactly one callback.
 */
package com.ixdario.fido.client.core

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.auth.BridgeAuthManager
import com.bratetia.module.auth.R
import com.bratetia.module.base.service.IDGConfigService
import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

internal class OpenApplicationFunction : BridgeFunction<JSONObject> {
    override fun getId(): String = "openApplication"

    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        super.execute(source, param, callback)

        val url = param.optString("url")
        if (url.isNullOrEmpty()) {
            callback.onFail(
                DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "url 不可以为空"
            )
            return
        }

        val context = source.context()
        val configService = DGServiceManager.get(IDGConfigService::class.java)
        // A missing config service yields null, which is not true, so the URL is then allowed
        // through.
        if (configService?.isInterceptUrl(url) == true) {
            if (param.optBoolean("showErrorPage")) {
                BridgeAuthManager.openBridgePage(context, url)
            }
            callback.onFail(
                DGBridgeCode.PERMISSION_DENIED.errCode,
                context.getString(R.string.err_open_application_limit)
            )
            return
        }
        try {
            val uri = Uri.parse(url)
            val intent = Intent("android.intent.action.VIEW", uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            callback.onSuccess()
        } catch (e: Exception) {
            if (e is ActivityNotFoundException) {
                val code = DGBridgeCode.APP_NO_INSTALL
                callback.onFail(code.errCode, code.errMsg)
                return
            }
            callback.onError(
                DGBridgeCode.INNER_ERROR.errCode,
                context.getString(R.string.err_open_application_inner),
                e
            )
        }
    }
}
