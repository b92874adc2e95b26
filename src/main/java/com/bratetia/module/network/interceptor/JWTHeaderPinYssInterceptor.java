/*
 * Same header rule as the automatic JWT interceptor, but the key is pinned to the first element of
 * DGJwtHelper.getYssJwtKeyAndSecret. The auth token is the third element of buildCompatJwsByKey
 * for that same key, so both headers belong together.
 */
package com.bratetia.module.network.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bratetia.module.network.DGJwtHelper;

import java.io.IOException;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class JWTHeaderPinYssInterceptor extends JWTHeaderBaseInterceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        Set<String> headerNames = request.headers().names();
        // Both headers are generated when either one is missing.
        if (!(headerNames.contains(DG_APP_KEY) && headerNames.contains(DG_APP_AUTH))) {
            //动态鉴权Header
            String key = DGJwtHelper.getYssJwtKeyAndSecret().first;
            String auth = DGJwtHelper.buildCompatJwsByKey(key).getThird();
            // An empty key or token is left off rather than sent as a blank header.
            if (!TextUtils.isEmpty(key)) {
                builder.addHeader(DG_APP_KEY, key);
            }
            if (!TextUtils.isEmpty(auth)) {
                builder.addHeader(DG_APP_AUTH, auth);
            }
        }
        return chain.proceed(builder.build());
    }
}
