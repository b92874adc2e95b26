package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor shared by every client: logs each request that fails or answers with an error status.
 */
public class AppGlobalInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            AppLog.logWarn("------>请求失败 %s %s: %s", request.method(), request.url(), e);
            throw e;
        }
        if (!response.isSuccessful()) {
            AppLog.logWarn("------>请求异常 %s %s: %d", request.method(), request.url(), response.code());
        }
        return response;
    }
}
