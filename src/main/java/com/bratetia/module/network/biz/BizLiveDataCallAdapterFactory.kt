/*
 * Selects BizLiveDataCallAdapter for service methods returning LiveData<BizResource<...>>, and
 * returns null for every other return type so Retrofit asks its next registered factory. The
 * adapter receives the BizResource type itself as its response type, which
 * BizLiveDataConverterFactory later unwraps.
 */
package com.bratetia.module.network.biz

import androidx.lifecycle.LiveData

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.CallAdapter
import retrofit2.Retrofit

class BizLiveDataCallAdapterFactory private constructor() : CallAdapter.Factory() {
    companion object {
        fun create(): BizLiveDataCallAdapterFactory {
            return BizLiveDataCallAdapterFactory()
        }
    }

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java) {
            return null
        }
        if (returnType !is ParameterizedType) {
            return null
        }
        // getParameterUpperBound resolves a wildcard such as ? extends BizResource<X> to
        // BizResource<X>.
        val observableType = getParameterUpperBound(0, returnType)
        if (getRawType(observableType) != BizResource::class.java) {
            return null
        }
        // A raw LiveData<BizResource> throws IllegalStateException here instead of falling through
        // to another factory.
        check(observableType is ParameterizedType) { "Response must be parametrized as LiveData<BizResource> or LiveData<? extends BizResource>" }

        return BizLiveDataCallAdapter<Any?>(observableType)
    }
}
