/*
 * Retrofit endpoints for fetching session info as raw JSON with an XMLHttpRequest header, and for
 * posting login parameters with caller-supplied headers, answered as a map.
 */
package com.ixdario.fido.client.core;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SessionApi {
    /**
     * 获取session
     */
    @Headers("x-requested-with:xmlhttprequest")
    @GET("/tif/yst/app/getsessioninfo")
    Call<JsonObject> getSessionInfo();

    /**
     * 登入
     */
    @POST("tif/app/login")
    Call<Map<String, Object>> login(@Body Map<String, Object> params, @HeaderMap Map<String, String> headers);
}
