/*
 * Creates and caches Retrofit clients for the YST backend, each wired with LiveData and Biz
 * LiveData call adapters and converters, then Gson. The clients share mRetrofitClients, keyed by
 * base URL in build or by fixed names. App and bridge base URLs are read from IDGConfigYSTService
 * on every call, and a cached client is reused only while its base URL still matches; the
 * ignore-verifier client is made once via lazy.
 */
package com.bratetia.module.network

import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGConfigYSTService
import com.bratetia.module.network.biz.BizLiveDataCallAdapterFactory
import com.bratetia.module.network.biz.BizLiveDataConverterFactory
import com.bratetia.module.network.retrofit.global.LiveDataCallAdapterFactory
import com.bratetia.module.network.retrofit.global.LiveDataConverterFactory
import com.ixdario.fido.client.core.AppLog

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 信创(法人)接口访问客户端
 */
object DGRetrofitClientYST {

    internal val mRetrofitClients = mutableMapOf<String, Retrofit>()

    val ignoreVerifierRetrofit: Retrofit by lazy {
        // Returns an existing IGNORE_VERIFIER entry if present; otherwise builds one against the
        // app base URL read at first access and stores it.
        mRetrofitClients["IGNORE_VERIFIER"] ?: Retrofit.Builder()
            .baseUrl(DGServiceManager.requiredGet(IDGConfigYSTService::class.java).appEnvironmentConfig.appBaseUrl)
            .callFactory(DGOkHttpManager.createCertificateIgnore())
            .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
            .addConverterFactory(LiveDataConverterFactory.create())
            .addCallAdapterFactory(BizLiveDataCallAdapterFactory.create())
            .addConverterFactory(BizLiveDataConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().also {
                mRetrofitClients["IGNORE_VERIFIER"] = it
            }
    }

    /**
     * Keyed by the exact baseUrl string: the first call builds with an OkHttp client made for that
     * URL, and later calls return that instance.
     */
    fun build(baseUrl: String): Retrofit {
        var retrofit = mRetrofitClients[baseUrl]
        if (retrofit == null) {
            val builder = Retrofit.Builder().baseUrl(baseUrl)
            val client = DGOkHttpManager.createOkHttpClient(baseUrl)
            // Retrofit consults converter and call-adapter factories in the order added, so Gson
            // is tried only for types the LiveData and Biz factories return null for.
            retrofit = builder.callFactory(client)
                .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
                .addConverterFactory(LiveDataConverterFactory.create())
                .addCallAdapterFactory(BizLiveDataCallAdapterFactory.create())
                .addConverterFactory(BizLiveDataConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .also {
                    mRetrofitClients[baseUrl] = it
                }
        }
        return retrofit
    }

    /**
     * 获取服务端 Retrofit 客户端，地址变化时重新创建并缓存
     */
    fun getAppRetrofit(): Retrofit {
        val baseUrl = DGServiceManager.requiredGet(IDGConfigYSTService::class.java).appEnvironmentConfig.appBaseUrl
        val ystClient = mRetrofitClients["APP_YST"]
        AppLog.logDebug("信创相关配置(法人)----> appRetrofit current url: $baseUrl, ${ystClient?.baseUrl()}")
        // Reuses the client only when its base URL renders to exactly the configured string; any
        // change in config leads to a rebuild.
        if (ystClient != null && ystClient.baseUrl().toString() == baseUrl) {
            return ystClient
        }
        // Uses appYSTOkHttpClient, not the per-URL client from createOkHttpClient that build uses.
        val okhttpClient = DGOkHttpManager.appYSTOkHttpClient()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .callFactory(okhttpClient)
            .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
            .addConverterFactory(LiveDataConverterFactory.create())
            .addCallAdapterFactory(BizLiveDataCallAdapterFactory.create())
            .addConverterFactory(BizLiveDataConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().also {
                // Replaces the old APP_YST entry so later calls with the same URL hit the cache.
                mRetrofitClients["APP_YST"] = it
            }
    }

    /**
     * 获取 Web 服务端 Retrofit 客户端，新建的客户端不放入缓存
     */
    fun getBridgeRetrofit(): Retrofit {
        val baseUrl = DGServiceManager.requiredGet(IDGConfigYSTService::class.java).appEnvironmentConfig.webBaseUrl
        val client = mRetrofitClients["BRIDGE"]
        AppLog.logDebug("信创相关配置(法人)----> bridgeRetrofit current url: $baseUrl, ${client?.baseUrl()}")
        // This object never writes a BRIDGE entry, so without one each call builds a fresh client.
        if (client != null && client.baseUrl().toString() == baseUrl) {
            return client
        }
        val okhttpClient = DGOkHttpManager.appYSTOkHttpClient()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .callFactory(okhttpClient)
            .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
            .addConverterFactory(LiveDataConverterFactory.create())
            .addCallAdapterFactory(BizLiveDataCallAdapterFactory.create())
            .addConverterFactory(BizLiveDataConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
