/*
 * Sends configuration requests asynchronously through one Retrofit service built on first use, and
 * passes each response to the caller's callback; nothing is returned or cached here.
 */
package com.bratetia.module.config

import com.bratetia.module.model.config.AppGlobalConfigBean
import com.bratetia.module.model.config.AppPushIpConfigBean
import com.bratetia.module.network.DGRetrofitClient
import com.bratetia.module.network.biz.BizCallback
import com.bratetia.module.network.biz.BizResult
import com.ixdario.fido.client.core.AppConfigApi
import retrofit2.Callback

class AppConfigRepository {

    /**
     * Created once on first access from the shared app Retrofit instance, then reused by every
     * fetch method.
     */
    val appConfigService: AppConfigApi by lazy {
        DGRetrofitClient.appRetrofit.create(AppConfigApi::class.java)
    }

    fun fetchGlobalConfig(type: String? = null, callback: BizCallback<AppGlobalConfigBean>) {
        // Null and empty types both send null, so an empty string never reaches loadConfig.
        if (type.isNullOrEmpty()) {
            appConfigService.loadConfig(null).enqueue(callback)
        } else {
            appConfigService.loadConfig(type).enqueue(callback)
        }
    }

    fun fetchPushIpConfig(callback: BizCallback<AppPushIpConfigBean>) {
        appConfigService.getPushIpConfig().enqueue(callback)
    }

    fun fetchInterceptConfig(
        url: String,
        isWhiteIntercept: Boolean = false,
        isBlackIntercept: Boolean = false,
        callback: BizCallback<Any>
    ) {
        // Flags are sent as "1" or "0"; for example, isWhiteIntercept = true with the default
        // black flag gives white "1" and black "0".
        val paramsMap = mapOf(
            "domain" to url,
            "white" to if (isWhiteIntercept) "1" else "0",
            "black" to if (isBlackIntercept) "1" else "0"
        )
        // The service call is typed with a different result payload than the callback.
        @Suppress("UNCHECKED_CAST")
        appConfigService.domainInterception(paramsMap).enqueue(callback as Callback<BizResult<*>>)
    }
}
