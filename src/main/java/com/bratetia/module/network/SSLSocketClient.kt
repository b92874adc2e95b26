package com.bratetia.module.network

import android.annotation.SuppressLint
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * SSL parts for the client that ignores certificate checks (DGOkHttpManager.createCertificateIgnore).
 */
object SSLSocketClient {

    @SuppressLint("CustomX509TrustManager", "TrustAllX509TrustManager")
    private val trustAllManager = object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }

    @JvmStatic
    fun getX509TrustManager(): X509TrustManager = trustAllManager

    @JvmStatic
    fun getSSLSocketFactory(): SSLSocketFactory {
        val context = SSLContext.getInstance("TLS")
        context.init(null, arrayOf(trustAllManager), SecureRandom())
        return context.socketFactory
    }

    @JvmStatic
    fun getHostnameVerifier(): HostnameVerifier = HostnameVerifier { _, _ -> true }
}
