/*
 * Observes responses and stores every cookie from Set-Cookie, Set-Cookie2 and Yst-Cookie headers
 * without changing the response. Cookies from the Yst-Cookie header, or from requests to the
 * listed session and login paths, go to SpecialCookieStore. All others go to the java.net cookie
 * store held by DGOkHttpManager. Unparsable values and bad domains are logged and skipped so one
 * bad cookie does not stop the rest.
 */
package com.bratetia.module.network.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bratetia.module.network.DGOkHttpManager;
import com.bratetia.module.network.SpecialCookieStore;
import com.ixdario.fido.client.core.AppLog;

import java.io.IOException;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieSaveInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // The request is sent first; cookie handling works only on the returned headers.
        Response response = chain.proceed(request);
        for (String headerName : response.headers().names()) {
            if (headerName != null && (
                    // SetCookie2，RFC2965规范
                    headerName.equalsIgnoreCase("Set-Cookie2") ||
                            // SetCookie，RFC2109规范
                            headerName.equalsIgnoreCase("Set-Cookie") ||
                            //一体化自定义cookie
                            headerName.equalsIgnoreCase("Yst-Cookie")
            )) {
                // Each header line is parsed on its own; one Set-Cookie2 line may yield several
                // cookies.
                for (String value : response.headers().values(headerName)) {
                    if (!TextUtils.isEmpty(value)) {
                        // Defaults to an empty list so a parse failure leaves nothing to store and
                        // the loop below is skipped.
                        List<HttpCookie> httpCookies = Collections.emptyList();
                        try {
                            httpCookies = HttpCookie.parse(value);
                        } catch (IllegalArgumentException e) {
                            // cookie不合法时，HttpCookie.parse 方法directly throw IllegalArgumentException， we ignore and continue
                            AppLog.logWarn("------>处理Set-Cookie异常 cookie不规范:%s", e);
                        } catch (NullPointerException e) {
                            AppLog.logWarn("------>处理Set-Cookie异常 cookie为空:%s", e);
                        }
                        for (HttpCookie httpCookie : httpCookies) {
                            try {
                                // 一体化自定义cookie及以下请求的cookie保存到SpecialCookieStore
                                if (headerName.equalsIgnoreCase("Yst-Cookie") ||
                                        request.url().toString().contains("/dgdyssrz/codetosession/") ||
                                        request.url().toString().contains("/dgdyssrz/sidtosession/") ||
                                        request.url().toString().contains("/tif/yss/app/login")
                                ) {
                                    SpecialCookieStore.INSTANCE.saveCookie(httpCookie);
                                } else {
                                    // A cookie without a Domain attribute has a null domain, so
                                    // it is keyed by the request URI instead.
                                    URI cookieUri = httpCookie.getDomain() != null ? URI.create(httpCookie.getDomain()) : request.url().uri();
                                    DGOkHttpManager.INSTANCE.getJavaNetCookieStore().add(cookieUri, httpCookie);
                                }
                            } catch (RuntimeException e) {
                                // uri格式不对发生异常时，URI.create throws RuntimeException， we ignore and continue
                                AppLog.logWarn("------>处理Set-Cookie异常 uri异常:%s", e);
                            }
                        }
                    }
                }
            }
        }
        // Returned unchanged; this interceptor only reads headers.
        return response;
    }
}
