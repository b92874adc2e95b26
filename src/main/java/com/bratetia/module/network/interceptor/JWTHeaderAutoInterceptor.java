/*
 * Adds the dg-app-key and dg-app-auth headers unless the request already carries both. Values come
 * from DGJwtHelper.buildCompatJwsAuto: its first element is used as the key and its third as the
 * auth token, and each is added only when non-empty.
 */
package com.bratetia.module.network.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bratetia.module.network.DGJwtHelper;

import java.io.IOException;
import java.util.Set;

import kotlin.Triple;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class JWTHeaderAutoInterceptor extends JWTHeaderBaseInterceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        Set<String> headerNames = request.headers().names();
        // If just one of the two headers is present, both are generated and appended, so the
        // present one ends up with a second value.
        if (!(headerNames.contains(DG_APP_KEY) && headerNames.contains(DG_APP_AUTH))) {
            Triple<String, String, String> appKeyAndAuth = DGJwtHelper.buildCompatJwsAuto();
            String key = appKeyAndAuth.getFirst();
            String auth = appKeyAndAuth.getThird();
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
