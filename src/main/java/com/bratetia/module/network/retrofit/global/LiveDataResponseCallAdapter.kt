/*
 * Adapts a Retrofit call into LiveData of a Response that wraps a BodyResource. Each finished,
 * uncancelled call posts a Response.success, so callers read the outcome from the BodyResource
 * rather than from the Response status.
 */
package com.bratetia.module.network.retrofit.global

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response

class LiveDataResponseCallAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<Response<BodyResource<R>>>> {
    override fun adapt(call: Call<R>): LiveData<Response<BodyResource<R>>> {
        val data = MutableLiveData<Response<BodyResource<R>>>()
        call.enqueue(LiveDataResponseCallCallback(data))
        return data
    }

    override fun responseType(): Type {
        return responseType
    }

    class LiveDataResponseCallCallback<T>(private val liveData: MutableLiveData<Response<BodyResource<T>>>) : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            if (call.isCanceled) return
            // Network or conversion failures arrive as a success Response holding
            // BodyResource.error, with no headers.
            liveData.postValue(Response.success(BodyResource.error(t)))
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (call.isCanceled) return
            // Only the headers are copied and the HTTP status is not, so a 404 reply is still
            // posted as Response.success with whatever body Retrofit gave.
            liveData.postValue(Response.success(BodyResource.success(response.body()), response.headers()))
        }

    }
}
