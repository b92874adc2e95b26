/*
 * Lets the next converter in Retrofit's list parse bodies requested as BizResource<X> by asking it
 * for X instead, and passes any other type on unchanged. Because the biz call adapter reports
 * BizResource<...> as its response type, this is where the body's real parse type comes from.
 */
package com.bratetia.module.network.biz

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

class BizLiveDataConverterFactory private constructor() : Converter.Factory() {
    companion object {
        fun create(): BizLiveDataConverterFactory {
            return BizLiveDataConverterFactory()
        }
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        if (type is ParameterizedType) {
            if (type.rawType == BizResource::class.java) {
                // Passing this as skipPast keeps Retrofit from handing the lookup back to this
                // factory.
                return retrofit.nextResponseBodyConverter<Any>(
                    this,
                    type.actualTypeArguments[0],
                    annotations
                )
            }
        }
        return retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
    }
}
