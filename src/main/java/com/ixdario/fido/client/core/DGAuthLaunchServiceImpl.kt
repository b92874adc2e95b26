/*
 * Opens an outside app or page for an auth request by firing an ACTION_VIEW intent for a scheme
 * string. The JSON-form entry pulls out the scheme and needRsp and passes them to the full method.
 * That method checks for an empty scheme, then the config service's interception rule, and only
 * then launches. It reports each outcome, failures included, through callback.success as an
 * errCode/errMsg object built by buildResult.
 */
package com.ixdario.fido.client.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bratetia.auth.service.DGAuthLaunchService
import com.bratetia.auth.service.IDGAuthServiceCallback
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.auth.R
import com.bratetia.module.base.service.IDGConfigService
import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

class DGAuthLaunchServiceImpl : DGAuthLaunchService {

    /**
     * Builds the reply object; detailMessage is added only when an exception is given, and holds
     * that exception's message.
     */
    fun buildResult(errCode: Int, errMsg: String, exception: Exception? = null): JSONObject {
        val result = JSONObject()
        result.put("errCode", errCode)
        result.put("errMsg", errMsg)
        if (exception != null) {
            result.put("detailMessage", exception.message)
        }
        return result
    }

    /**
     * The SDK's form: the page's parameters in one object, the address at data.url and the
     * wish for a reply at needRsp.
     */
    override fun openApplication(context: Context, params: JSONObject, callback: IDGAuthServiceCallback<Any>) {
        // A missing data object gives a null scheme and a missing url gives an empty one; both end
        // in the empty-scheme error.
        openApplication(context, params.optJSONObject("data")?.optString("url"), params, params.optBoolean("needRsp"), callback)
    }

    override fun openApplication(
        context: Context,
        scheme: String?,
        param: JSONObject,
        needResp: Boolean,
        callback: IDGAuthServiceCallback<Any>
    ) {
        AppLog.logDebug("login-auth, 认证跳转外部App，scheme = $scheme, param = $param, needResp = $needResp")
        try {
            if (scheme.isNullOrEmpty()) {
                callback.success(
                    buildResult(
                        DGBridgeCode.NON_EMPTY_PARAMETER.errCode,
                        context.getString(R.string.err_open_application_empty_scheme)
                    )
                )
            } else if (DGServiceManager.get(IDGConfigService::class.java)?.isInterceptUrl(scheme) == true) {
                callback.success(
                    buildResult(
                        DGBridgeCode.PERMISSION_DENIED.errCode,
                        context.getString(R.string.err_open_application_limit)
                    )
                )
            } else {
                // This branch is also reached when no config service is registered, since a null
                // result is not equal to true.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(scheme))
                // Needed for starting an activity from a context that may not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                val code = DGBridgeCode.SUCCESS
                callback.success(buildResult(code.errCode, code.errMsg))
            }
        } catch (e: Exception) {
            // A missing handler app maps to APP_NO_INSTALL; any other exception becomes
            // INNER_ERROR with its message attached.
            if (e is ActivityNotFoundException) {
                val code = DGBridgeCode.APP_NO_INSTALL
                callback.success(buildResult(code.errCode, code.errMsg))
                return
            }
            callback.success(
                buildResult(
                    DGBridgeCode.INNER_ERROR.errCode,
                    context.getString(R.string.err_open_application_inner),
                    e
                )
            )
        }
    }

}
