/*
 * Abstract callback for an OkHttp request: parseResponse turns the Response into T, onResponse
 * receives that value, and onError reports a failure with the call, the response if there is one,
 * and an AuthException. The same id argument is passed to every method.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback2<T> {


    /**
     * Shared no-op instance: parseResponse returns null and the other callbacks do nothing.
     */
    public static Callback2<Object> DEFAULT = new Callback2<Object>() {
        @Override
        public Object parseResponse(@NonNull Response response, int id) throws Exception {
            return null;
        }

        @Override
        public void onResponse(Object response, int id) {

        }

        @Override
        public void onError(@NonNull Call call, @Nullable Response response, @NonNull AuthException authException, int id) {

        }
    };

    /**
     * onRequest and onAfter are optional hooks that do nothing unless overridden.
     */
    public void onRequest(Request request, int id) {

    }


    public void onAfter(int id) {

    }

    /**
     * bytesWritten and contentLength arrive as passed by the caller; nothing happens unless a
     * subclass overrides this.
     */
    public void onProgress(long bytesWritten, long contentLength, int id) {

    }


    public abstract T parseResponse(@NonNull Response response, int id) throws Exception;


    public abstract void onResponse(T response, int id);


    public abstract void onError(@NonNull Call call, @Nullable Response response, @NonNull AuthException authException, int id);
}
