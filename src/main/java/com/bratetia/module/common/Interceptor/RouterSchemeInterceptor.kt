/*
 * Rewrites or ends router requests based on their URI. When the request bundle has open_by_system
 * set to true, the URI is handed to the system as an ACTION_VIEW intent. The chain then ends with
 * success or error, depending on whether an activity started, and is not proceeded. http, https
 * and file URIs are redirected to the fragment_web_view path of the Bridge module, carrying the
 * full URI as open_url. URIs with the app's own scheme are translated by DGSchemeHelper, and every
 * other URI proceeds unchanged.
 */
package com.bratetia.module.common.Interceptor

import android.content.Intent

import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.library.router.annotation.GlobalInterceptorAnno
import com.bratetia.library.router.impl.RouterInterceptor
import com.bratetia.library.router.impl.RouterResult
import com.bratetia.library.router.support.ParameterSupport
import com.bratetia.module.base.constant.PageKey
import com.bratetia.module.common.DGSchemeHelper
import com.ixdario.fido.client.core.AppLog

/**
 * 对scheme进行过滤、处理
 *
 */
@GlobalInterceptorAnno(priority = 1000)
class RouterSchemeInterceptor : RouterInterceptor {
    private companion object {
        const val TAG = "Router Scheme拦截器"
    }

    override fun intercept(chain: RouterInterceptor.Chain) {
        val uri = chain.request().uri
        val scheme = chain.request().uri.scheme
        AppLog.logInfo("$TAG uri: $uri")

        val openBySystem = ParameterSupport.getBoolean(chain.request().bundle, "open_by_system")
        // Only an explicit true takes this branch; a missing or false flag falls through to the
        // scheme checks.
        if (openBySystem == true) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            if (ActivityUtils.startActivity(intent)) {
                chain.callback()
                    .onSuccess(RouterResult(chain.request(), chain.request()))
            } else {
                chain.callback().onError(Exception("无法打开链接"))
            }
        } else if ("http".equals(scheme, true) || "https".equals(scheme, true) || "file".equals(scheme, true)
        ) {
            val newRequestBuilder = chain.request().toBuilder()
                .host(PageKey.Bridge.module)
                .path("fragment_web_view")
                .putString("open_url", uri.toString())
            val newRequest = newRequestBuilder.build()
            chain.proceed(newRequest)
        } else {
            val dgSchemeHelper = DGSchemeHelper
            if (dgSchemeHelper.getAppScheme().equals(scheme, true)) {
                val newRequestBuilder = dgSchemeHelper.buildRouterRequest(uri, chain.request().toBuilder())
                // If buildRouterRequest returns null, the original request proceeds unchanged, so
                // an app-scheme URI it does not recognise still reaches the next interceptor.
                val newRequest = newRequestBuilder?.build() ?: chain.request()
                chain.proceed(newRequest)
            } else {
                chain.proceed(chain.request())
            }
        }
    }
}
