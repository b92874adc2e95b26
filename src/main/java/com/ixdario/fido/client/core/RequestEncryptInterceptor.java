/*
 * Encrypts and Base64-encodes the body of outgoing requests to the configured base URL before
 * passing them on. The request goes through unchanged in any of these cases: the URL lacks
 * ApiConfig.BASE_URL, a keyPreEncode header is present, the method is GET or DELETE, the body is
 * multipart, encryption gives no bytes, or any step throws. The chain is cast to ChainImpl so that
 * proceed can be called with its stream allocation, codec and connection.
 */
package com.ixdario.fido.client.core;

import android.text.TextUtils;
import android.util.Base64;

import cn.obdavio.framework.okhttp3.MediaType;
import cn.obdavio.sdk.wiiauth.util.JManager;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import shaded.lib.net.core.HttpBody;
import shaded.lib.net.core.HttpRequest;
import shaded.lib.net.core.HttpResponse;
import shaded.lib.net.core.RequestInterceptor;
import shaded.lib.net.core.WebUrl;
import shaded.lib.net.core.support.chain.ChainImpl;
import shaded.lib.net.io.DataBuffer;

public class RequestEncryptInterceptor implements RequestInterceptor {
    @Override
    public HttpResponse intercept(InterceptorChain chain) throws IOException {
        ChainImpl realchain = (ChainImpl) chain;
        HttpRequest request = realchain.request;

        Charset UTF8 = StandardCharsets.UTF_8;

        // The method is lowercased and trimmed so the string comparisons below ignore case and
        // stray whitespace.
        String method = request.method.toLowerCase().trim();

        WebUrl httpUrl = request.url;
        // Only scheme, host and path are kept, with no port or query, and BASE_URL is matched as a
        // substring of the result.
        String totalUrl = httpUrl.scheme+"://"+httpUrl.host+(httpUrl.path()).trim();

        if (!totalUrl.contains(ApiConfig.BASE_URL))
        {
            return realchain.proceed(request, realchain.streamAllocation, realchain.codec, realchain.connection);
        }

        // Any non-empty keyPreEncode header skips encryption, whatever its value.
        String gwPreEncode = request.headers.get("keyPreEncode");
        if (!TextUtils.isEmpty(gwPreEncode)) {
            return realchain.proceed(request, realchain.streamAllocation, realchain.codec, realchain.connection);
        }

        if (method.equals("get") || method.equals("delete"))
        {
            return realchain.proceed(request, realchain.streamAllocation, realchain.codec, realchain.connection);
        }

        HttpBody requestBody = request.body;
        // A request with no body, such as a bodyless POST, reaches the final proceed unchanged.
        if (requestBody != null)
        {
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // The content type's charset is used when one is declared; otherwise UTF-8 is
                // kept.
                UTF8 = contentType.charset(UTF8);
                String type = contentType.type().toLowerCase();
                if (type.equals("multipart")) {
                    return realchain.proceed(request, realchain.streamAllocation, realchain.codec, realchain.connection);
                }
            }
            //获取请求内容
            try {
                DataBuffer buffer = new DataBuffer();
                requestBody.writeTo(buffer);
                String buffString = buffer.readString(UTF8 == null ?StandardCharsets.UTF_8:UTF8).trim();
                buffString = URLDecoder.decode(URLEncoder.encode(buffString,"utf-8"),"utf-8");
                // The trimmed text is encrypted by the shared JManager instance. It is then
                // Base64-encoded with NO_WRAP, so the new body is ASCII with no line breaks.
                byte[] data = JManager.getInstance().encrypt(buffString.getBytes());
                data = Base64.encode(data, Base64.NO_WRAP);
                // An empty encrypted result leaves the original request in place.
                if (data == null || data.length == 0)
                {
                    return realchain.proceed(request, realchain.streamAllocation, realchain.codec, realchain.connection);
                }
                // The new body keeps the original content type, which may be null here.
                HttpBody newBody = HttpBody.create(contentType, data);
                HttpRequest.Builder builder = new HttpRequest.Builder(request);
                // Only POST and PUT receive the new body. For any other method, such as PATCH, the
                // builder keeps the original body, so the rebuilt request is unchanged.
                if ("post".equals(method)){
                    builder.method("POST", newBody);
                }
                else if ("put".equals(method)){
                    builder.method("PUT", newBody);
                }
                request = builder.build();
            } catch (Exception e) {
                // Any failure while reading or encrypting falls back to sending the original
                // request.
                return realchain.proceed(request, realchain.streamAllocation, realchain.codec, realchain.connection);
            }
        }

        return realchain.proceed(request, realchain.streamAllocation, realchain.codec, realchain.connection);
    }
}
