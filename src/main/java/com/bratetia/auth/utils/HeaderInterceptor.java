/*
 * OkHttp interceptor that adds the fixed User-Agent and the device id to each request. When the
 * stored SDK data holds a non-empty "sid", it also adds a sessionId header before passing the
 * request on. The sid is reread from preferences on every request, so a newly saved one applies
 * from the next call.
 */
package com.bratetia.auth.utils;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/*
 * 请求拦截器
 */
public class HeaderInterceptor implements Interceptor {
    private final String userAgent;

    public HeaderInterceptor(@NonNull String userAgent) {
        this.userAgent = userAgent;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        requestBuilder.addHeader("User-Agent", userAgent)
                .addHeader("deviceId", DeviceInfoUtils.getUdid());
        // 尝试注入session
        String session = null;
        JSONObject json = AppUtils.getAuthSdkData();
        if (json != null && json.has("sid")) {
            session = json.optString("sid");
        }
        if (session != null && session.length() > 0) {
            requestBuilder.addHeader("sessionId", session);
        }
        return chain.proceed(requestBuilder.build());
    }
}
