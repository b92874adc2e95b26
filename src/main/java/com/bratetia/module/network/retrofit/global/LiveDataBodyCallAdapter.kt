/*
 * Adapts a Retrofit call into LiveData that receives one BodyResource when the call ends. adapt
 * enqueues the call at once and returns an empty MutableLiveData, which the callback fills through
 * postValue from whatever thread runs it.
 */
package com.bratetia.module.network.retrofit.global

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class LiveDataBodyCallAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<BodyResource<R>>> {
    override fun adapt(call: Call<R>): LiveData<BodyResource<R>> {
        val data = MutableLiveData<BodyResource<R>>()
        call.enqueue(LiveDataBodyCallCallback(data))
        return data
    }

    override fun responseType(): Type {
        return responseType
    }

    class LiveDataBodyCallCallback<T>(private val liveData: MutableLiveData<BodyResource<T>>) : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            if (call.isCanceled) return
            liveData.postValue(BodyResource.error(t))
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (call.isCanceled) return
            // Any 2xx reply counts as success even when its body is null; isSuccess then reports
            // false while error stays null. Replies outside 2xx become an HttpException.
            if (response.isSuccessful) liveData.postValue(BodyResource.success(response.body()))
            else liveData.postValue(BodyResource.error(HttpException(response)))
        }

    }
}
