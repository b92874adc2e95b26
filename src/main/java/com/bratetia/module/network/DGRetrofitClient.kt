/*
 * Caches Retrofit instances in one map so that callers share a single instance per base URL and
 * per app or bridge client. build creates and stores one instance per baseUrl string. appRetrofit
 * and bridgeRetrofit read the configured URL on every access and rebuild their instance when it
 * has changed. All three set up the call adapter and converter factories in the same order.
 */
package com.bratetia.module.network

import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGConfigService
import com.bratetia.module.network.biz.BizLiveDataCallAdapterFactory
import com.bratetia.module.network.biz.BizLiveDataConverterFactory
import com.bratetia.module.network.retrofit.global.LiveDataCallAdapterFactory
import com.bratetia.module.network.retrofit.global.LiveDataConverterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 *  @Description Retrofit管理类，支持不同baseUrl（不同的OkHttp client）共存
 */
object DGRetrofitClient {
    /**
     * Holds the per-URL clients from build and the app and bridge clients under
     * DGOkHttpManager.Type keys; shown code replaces entries but never removes them.
     */
    private val mRetrofitClients: MutableMap<String, Retrofit> = mutableMapOf()

    // retrofit 为了生成接口实例，建议使用单例
    fun build(baseUrl: String): Retrofit {
        return mRetrofitClients[baseUrl].let {
            // Retrofit consults converters in the order they were added, so the LiveData and Biz
            // converters are tried before Gson.
            it ?: Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .callFactory(DGOkHttpManager.createOkHttpClient(baseUrl))
                    .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
                    .addConverterFactory(LiveDataConverterFactory.create())
                    .addCallAdapterFactory(BizLiveDataCallAdapterFactory.create())
                    .addConverterFactory(BizLiveDataConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().apply {
                        // The instance is stored under the same baseUrl string, so later calls
                        // with that exact string return it.
                        mRetrofitClients[baseUrl] = this
                    }
        }
    }

    /**
     * This is computed on every read: it fetches the config service and rebuilds the client when
     * the cached instance's URL differs from appBaseUrl, e.g. after switching environments.
     */
    val appRetrofit: Retrofit get() {
        val appRetrofitServiceKey = DGOkHttpManager.Type.APP
        val appConfig = DGServiceManager.requiredGet(IDGConfigService::class.java)
        val baseUrl = appConfig.appEnvironmentConfig.appBaseUrl
        val value = mRetrofitClients[appRetrofitServiceKey]
        // The comparison is on text, so the configured URL must equal the normalized form that
        // Retrofit reports, or this read rebuilds the client.
        if (value == null || value.baseUrl().toString() != baseUrl) {
            val newClient =
                Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .callFactory(DGOkHttpManager.appOkHttpClient())
                    .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
                    .addConverterFactory(LiveDataConverterFactory.create())
                    .addCallAdapterFactory(BizLiveDataCallAdapterFactory.create())
                    .addConverterFactory(BizLiveDataConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            // This replaces the old instance, but anyone still holding it keeps using the old URL.
            mRetrofitClients[appRetrofitServiceKey] = newClient
            return newClient
        }
        return value
    }

    /**
     * Mirrors appRetrofit for the bridge key, using webBaseUrl and bridgeOkHttpClient.
     */
    val bridgeRetrofit: Retrofit get() {
        val bridgeRetrofitServiceKey = DGOkHttpManager.Type.BRIDGE
        val appConfig = DGServiceManager.requiredGet(IDGConfigService::class.java)
        val baseUrl = appConfig.appEnvironmentConfig.webBaseUrl
        val value = mRetrofitClients[bridgeRetrofitServiceKey]
        if (value == null || value.baseUrl().toString() != baseUrl) {
            val newClient =
                Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .callFactory(DGOkHttpManager.bridgeOkHttpClient())
                    .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
                    .addConverterFactory(LiveDataConverterFactory.create())
                    .addCallAdapterFactory(BizLiveDataCallAdapterFactory.create())
                    .addConverterFactory(BizLiveDataConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            mRetrofitClients[bridgeRetrofitServiceKey] = newClient
            return newClient
        }
        return value
    }
}
