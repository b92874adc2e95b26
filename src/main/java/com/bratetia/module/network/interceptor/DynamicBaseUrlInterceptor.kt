/*
 * Rewrites the scheme, host and port of each outgoing OkHttp request to a base URL chosen by
 * environment, keeping the request's own path and query. The base URL comes from ServerUrl under
 * one of two keys, picked by whether IDGXinChuangYSTService reports isXinChuangEnv(). When no
 * usable target can be found, the original request is sent unchanged.
 */
package com.bratetia.module.network.interceptor

import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.domain.ServerUrl
import com.bratetia.module.base.service.IDGXinChuangYSTService
import com.ixdario.fido.client.core.AppLog
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 按当前环境替换请求的 scheme、host、port
 */
class DynamicBaseUrlInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val oldRequest = chain.request()
        val url = oldRequest.url.toString()
        // The environment-check request is never rewritten, and it is passed on before the service
        // is consulted.
        if (url.contains("yqt_back/scg/yst-commons/xc_link/checkUseXcLink")) {
            AppLog.logDebug("信创相关配置(法人)----> 环境配置请求，不拦截...")
            return chain.proceed(oldRequest)
        }
        val service = DGServiceManager.get(IDGXinChuangYSTService::class.java)
        // A missing service counts as false, so the default key is used.
        val urlStr = if (service?.isXinChuangEnv() == true){
            ServerUrl.get("DG_YST_XC_BASE_URL", "https://xinchuang.example/")
        }else{
            ServerUrl.get("DG_YST_APP_BASE_URL", "https://default.example/")
        }

        // A blank or unparsable base URL leaves the request as it was.
        if (urlStr.isBlank()) {
            return chain.proceed(oldRequest)
        }

        val destUrl = urlStr.toHttpUrlOrNull() ?: return chain.proceed(oldRequest)
        val srcUrl = oldRequest.url
        AppLog.logDebug("信创相关配置(法人)----> 当前请求：$srcUrl, 本地环境域名：$destUrl")
        // The request is rebuilt only when at least one of scheme, host or port differs from the
        // target.
        if (srcUrl.scheme == destUrl.scheme && srcUrl.host == destUrl.host && srcUrl.port == destUrl.port) {
            return chain.proceed(oldRequest)
        } else {
            AppLog.logDebug("信创相关配置(法人)----> 替换域名，scheme(${destUrl.scheme}), host(${destUrl.host}), port(${destUrl.port})")
        }

        // Only the origin is replaced. For example, a source with https, host a and port 443 and a
        // target with http, host b and port 8080 becomes http on b:8080 with the source's path and
        // query, and the target's own path is ignored.
        val newUrl = srcUrl
                .newBuilder()
                .scheme(destUrl.scheme)
                .host(destUrl.host)
                .port(destUrl.port)
                .build()

        return chain.proceed(oldRequest.newBuilder().url(newUrl).build())
    }

}
