package com.bratetia.module.network

import android.annotation.SuppressLint
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.security.KeyStore
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * SSL parts for the client (DGOkHttpManager.createCertificateIgnore), using the platform's default certificate and host name checks.
 */
object SSLSocketClient {

    private val defaultTrustManager: X509TrustManager =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
            init(null as KeyStore?)
            trustManagers.filterIsInstance<X509TrustManager>().first()
        }

    @JvmStatic
    fun getX509TrustManager(): X509TrustManager = defaultTrustManager

    @JvmStatic
    fun getSSLSocketFactory(): SSLSocketFactory {
        val context = SSLContext.getInstance("TLS")
        context.init(null, arrayOf(defaultTrustManager), SecureRandom())
        return context.socketFactory
    }

    @JvmStatic
    fun getHostnameVerifier(): HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
}
