/*
 * Passes requests for Retrofit clients on to DGRetrofitClient for yss and DGRetrofitClientYST for
 * yst, so callers need only this object.
 */
package com.bratetia.module.network

import retrofit2.Retrofit

object DGRetrofitClientExt {
    fun yssAppRetrofit(): Retrofit {
        return DGRetrofitClient.appRetrofit
    }

    fun yssBridgeRetrofit(): Retrofit {
        return DGRetrofitClient.bridgeRetrofit
    }

    /**
     * 提供给信创APP(法人) 使用的 retrofit 客户端
     */
    fun ystAppRetrofit(): Retrofit {
        return DGRetrofitClientYST.getAppRetrofit()
    }

    fun ystBridgeRetrofit(): Retrofit {
        return DGRetrofitClientYST.getBridgeRetrofit()
    }

    fun ystIgnoreVerifierRetrofit(): Retrofit {
        // Built once lazily, so it keeps the base URL read on first access.
        return DGRetrofitClientYST.ignoreVerifierRetrofit
    }
}
