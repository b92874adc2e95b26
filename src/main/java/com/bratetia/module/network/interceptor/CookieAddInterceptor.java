package com.bratetia.module.network.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bratetia.module.network.DGOkHttpManager;
import com.bratetia.module.network.SpecialCookieStore;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Sends the cookies that CookieSaveInterceptor kept: those of the shared store for the request's
 * host and the special (Yst-Cookie, session) ones. A Cookie header set by the caller is left alone.
 */
public class CookieAddInterceptor implements Interceptor {

    @NonNull
    @Override
    public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("Cookie") != null) {
            return chain.proceed(request);
        }
        List<String> parts = new ArrayList<>();
        for (HttpCookie cookie : DGOkHttpManager.INSTANCE.getJavaNetCookieStore().getCookies()) {
            if (cookie.getDomain() != null && HttpCookie.domainMatches(cookie.getDomain(), request.url().host())) {
                parts.add(cookie.getName() + "=" + cookie.getValue());
            }
        }
        String special = SpecialCookieStore.INSTANCE.toCookieHeaderString();
        if (!TextUtils.isEmpty(special)) {
            parts.add(special);
        }
        if (parts.isEmpty()) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("Cookie", TextUtils.join("; ", parts)).build());
    }
}
