/*
 * Turns a Retrofit call into LiveData that receives one BizResource when the call ends. adapt
 * enqueues the call with a callback that holds the returned MutableLiveData, and that callback
 * posts either a success wrapping the body as a BizResult or an error carrying the failure.
 */
package com.bratetia.module.network.biz

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class BizLiveDataCallAdapter<R>(private val responseType: Type)
    : CallAdapter<R, LiveData<BizResource<BizResult<R>>>> {

    override fun adapt(call: Call<R>): LiveData<BizResource<BizResult<R>>> {
        val data = MutableLiveData<BizResource<BizResult<R>>>()
        // The request starts here, before any observer attaches, and the LiveData stays empty
        // until the callback posts.
        call.enqueue(LiveDataBodyCallCallback(data))
        return data
    }

    override fun responseType(): Type {
        return responseType
    }

    class LiveDataBodyCallCallback<T>(private val liveData: MutableLiveData<BizResource<BizResult<T>>>) : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            // A cancelled call posts nothing, which leaves the LiveData empty.
            if (call.isCanceled) return
            liveData.postValue(BizResource.error(t))
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (call.isCanceled) return
            // Only 2xx replies with a body reach the cast; other replies post an HttpException. postValue
            // works from whichever thread runs the callback.
            val body = response.body()
            if (response.isSuccessful && body != null) liveData.postValue(BizResource.success(body as BizResult<T>))
            else liveData.postValue(BizResource.error(HttpException(response)))
        }

    }
}
