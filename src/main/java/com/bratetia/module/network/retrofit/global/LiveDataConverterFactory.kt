/*
 * Unwraps the body type that the LiveData adapters report, so the next converter parses only the
 * inner type. Both Response<BodyResource<X>> and BodyResource<X> become X, and other types pass
 * through unchanged.
 */
package com.bratetia.module.network.retrofit.global

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

class LiveDataConverterFactory private constructor() : Converter.Factory() {
    companion object {
        fun create(): LiveDataConverterFactory {
            return LiveDataConverterFactory()
        }
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        if (type is ParameterizedType) {
            // For example, Response<BodyResource<User>> is reduced to BodyResource<User> and then
            // to User. Response<User> keeps type itself, fails the BodyResource check and reaches
            // the last line.
            val parameterizedType = if (type.rawType == Response::class.java
                    && type.actualTypeArguments[0] is ParameterizedType) {
                type.actualTypeArguments[0] as ParameterizedType
            } else type

            if (parameterizedType.rawType == BodyResource::class.java) {
                return retrofit.nextResponseBodyConverter<Any>(
                    this,
                    parameterizedType.actualTypeArguments[0],
                    annotations
                )
            }
        }
        return retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
    }
}
