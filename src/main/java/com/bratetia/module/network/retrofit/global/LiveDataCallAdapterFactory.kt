/*
 * Chooses an adapter by the type inside LiveData. BodyResource<...> gets LiveDataBodyCallAdapter
 * and Response<...> gets LiveDataResponseCallAdapter, and each adapter is handed that inner type
 * as its response type. Any other type returns null so Retrofit tries its next factory.
 */
package com.bratetia.module.network.retrofit.global

import androidx.lifecycle.LiveData

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit

class LiveDataCallAdapterFactory private constructor() : CallAdapter.Factory() {
    companion object {
        fun create(): LiveDataCallAdapterFactory {
            return LiveDataCallAdapterFactory()
        }
    }
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java) {
            return null
        }
        if (returnType !is ParameterizedType) {
            return null
        }
        // getParameterUpperBound turns a wildcard such as ? extends BodyResource<X> into
        // BodyResource<X>.
        val observableType = getParameterUpperBound(0, returnType)
        val rawObservableType = getRawType(observableType)

        if (rawObservableType == BodyResource::class.java) {
            check(observableType is ParameterizedType) { "Response must be parametrized as LiveData<BodyResource> or LiveData<? extends BodyResource>" }
            return LiveDataBodyCallAdapter<Any?>(observableType)
        }

        if (rawObservableType == Response::class.java) {
            // An unparametrized inner type throws IllegalStateException here rather than falling
            // through to another factory.
            check(observableType is ParameterizedType) { "Response must be parametrized as LiveData<Response<BodyResource>> or LiveData<Response<? extends BodyResource>>" }
            return LiveDataResponseCallAdapter<Any?>(observableType)
        }
        return null
    }

}
