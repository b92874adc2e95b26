/*
 * Checks each request with NetworkProxyChecker. When the checker reports an unsafe network, the
 * interceptor returns a locally built 403 response and never calls chain.proceed, so nothing is
 * sent. Requests whose tag opts out skip the check.
 */
package com.bratetia.module.network.interceptor

import android.app.Application
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.NetworkProxyChecker
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 *
 * 网络安全检测, 非安全网络时直接返回 403
 *
 */
internal class VpnInterceptor(
    private val app: Application
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val tag = request.tag()
        // The opt-out applies only when the request tag is a JSONObject whose nested "tag" object
        // has ignoreStatus set to true; any other tag is checked.
        if (tag is JSONObject) {
            val tagJson = tag.optJSONObject("tag")
            if (tagJson != null && tagJson.optBoolean("ignoreStatus", false)) {
                AppLog.logDebug("VPN，拦截器network check vpn end(ignore)")
                return chain.proceed(request)
            }
        }
        AppLog.logDebug("VPN，拦截器network check vpn start. tag = $tag, ${request.url.toUrl()}")

        // The JSON returned by the checker gets errorCode and errorMessage, overwriting those keys
        // if present, and becomes the body of the 403 response.
        val (isUnsafeNet, json) = NetworkProxyChecker.getNetworkStatus(app.applicationContext)
        if (isUnsafeNet) {
            AppLog.logDebug("VPN, 非安全网络")
            json.put("errorCode", "10005")
            json.put("errorMessage", "非安全网络")
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(403)
                .message("非安全网络")
                .body(ResponseBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json.toString()))
                .build()
        } else {
            AppLog.logDebug("VPN，拦截器network check vpn end")
            return chain.proceed(request)
        }
    }

}
