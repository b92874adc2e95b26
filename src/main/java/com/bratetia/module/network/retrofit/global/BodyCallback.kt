/*
 * Supplies a Callback whose two methods do nothing, so subclasses override only the ones they
 * need.
 */
package com.bratetia.module.network.retrofit.global

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class BodyCallback<T> : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        
    }
}
