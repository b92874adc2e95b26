package com.bratetia.module.network

import androidx.annotation.StringDef
import com.blankj.utilcode.util.AppUtils
import com.bratetia.library.base.FrameworkFacade
import com.ixdario.fido.client.core.AppCookieStore
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.net.CookieStore
import java.net.URI
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 *  @Description okHttp管理类，支持多个client在拦截器不同的情况下共存
 */
object DGOkHttpManager {

    /**
     * 默认连接超时时间
     */
    private const val CONNECT_TIMEOUT = 60 * 1000L

    /**
     * 写入超时时间
     */
    private const val WRITE_TIMEOUT = 60 * 1000L

    /**
     * 读取超时时间
     */
    private const val READ_TIMEOUT = 60 * 1000L

    /**
     * 请求id的key
     */
    const val HEADER_X_REQUEST_ID = "X-Request-ID"
    private val mInterceptorMap = HashMap<String, MutableList<Interceptor>>()
    val javaNetCookieStore: CookieStore = AppCookieStore(FrameworkFacade.host.application)

    fun createOkHttpClient(type: String): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
        // 添加指定的拦截器
        mInterceptorMap[type]?.let {
            if (it.isNotEmpty()) {
                for (interceptor in it) {
                    builder.addInterceptor(interceptor)
                }
            }
        }
        // 添加所有的拦截器
        mInterceptorMap[Type.ALL]?.let {
            if (it.isNotEmpty()) {
                for (interceptor in it) {
                    builder.addInterceptor(interceptor)
                }
            }
        }
        // debug sslSocketClient 与 Debug日志开关配置
        if (AppUtils.isAppDebug()) {
            builder.hostnameVerifier { _, _ ->
                true
            }
                .addInterceptor(
                    HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
                )
        }
        return builder.build()
    }

    /**
     * 创建一个OkHttpClient，证书与主机名按系统默认校验（SSLSocketClient）
     */
    fun createCertificateIgnore(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .sslSocketFactory(
                SSLSocketClient.getSSLSocketFactory(),
                SSLSocketClient.getX509TrustManager()
            )
            .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
        mInterceptorMap[Type.ALL]?.let {
            if (it.isNotEmpty()) {
                for (interceptor in it) {
                    builder.addInterceptor(interceptor)
                }
            }
        }
        // 添加日志拦截器
        if (AppUtils.isAppDebug()) {
            builder.addInterceptor(
                HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
            )
        }
        return builder.build()
    }

    fun bridgeOkHttpClient(): OkHttpClient {
        return createOkHttpClient(Type.BRIDGE)
    }

    fun appOkHttpClient(): OkHttpClient {
        return createOkHttpClient(Type.APP)
    }

    fun appYSTOkHttpClient(): OkHttpClient {
        return createOkHttpClient(Type.APP_YST)
    }

    fun getInterceptorList(@Type type: String): MutableList<Interceptor> {
        return mInterceptorMap[type] ?: mutableListOf()
    }

    fun addInterceptor(@Type type: String, vararg interceptors: Interceptor) {
        mInterceptorMap[type]?.apply {
            if (interceptors.isNotEmpty()) {
                addAll(interceptors.toList())
            }
        } ?: run {
            mInterceptorMap[type] = mutableListOf()
            addInterceptor(type, *interceptors)
        }
    }

    /**
     * 自定义的拦截器
     */
    fun addBridgeInterceptor(vararg interceptors: Interceptor) {
        addInterceptor(Type.BRIDGE, *interceptors)
    }

    /**
     * 自定义的拦截器
     */
    fun addAppInterceptor(vararg interceptors: Interceptor) {
        addInterceptor(Type.APP, *interceptors)
    }

    /**
     * 自定义的拦截器
     */
    fun addGlobalInterceptor(vararg interceptors: Interceptor) {
        addInterceptor(Type.ALL, *interceptors)
    }

    /**
     * 移除域名对应的cookie
     */
    fun removeCookie(url: String? = null) {
        if (url.isNullOrEmpty()) {
            removeAllCookie()
        } else {
            val uri = URI.create(url)
            val cookieStore: CookieStore = javaNetCookieStore
            val cookies = cookieStore[uri]//获得指定URI下的cookie
            for (cookie in cookies) {
                cookieStore.remove(uri, cookie)//移除指定域名下的cookie
            }
        }
    }

    fun removeCookie(uri: URI?) {
        uri ?: return
        val cookieStore = javaNetCookieStore
        val cookieList = cookieStore.get(uri)
        cookieList.forEach {
            cookieStore.remove(uri, it)
        }
    }

    /**
     * 清楚所有的cookie
     */
    fun removeAllCookie() {
        javaNetCookieStore.removeAll()
    }

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
            Type.APP,
            Type.APP_YST,
            Type.BRIDE,
            Type.IGNORE_VERIFIER,
            Type.BRIDGE,
            Type.ALL
    )
    annotation class Type {
        companion object {
            const val BRIDGE = "BRIDGE"
            const val APP = "APP"
            const val ALL = "ALL"
            const val APP_YST = "APP_YST"
            const val BRIDE = "BRIDGE_YST"
            const val IGNORE_VERIFIER = "IGNORE_VERIFIER"
        }

    }

}
