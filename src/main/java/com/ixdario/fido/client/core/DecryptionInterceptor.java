/*
 * An OkHttp interceptor that lets every request through unchanged and then may rewrite the
 * response body. It rebuilds the address from scheme, host and trimmed encoded path, leaving out
 * the port and query, and checks that address for DecryptConfig.URL_MARKER. For a matching 2xx
 * response with a body, the body text is Base64-decoded, decrypted by JManager and served with the
 * original content type. Any other response, and any failure on the way, returns the original
 * response.
 */
package com.ixdario.fido.client.core;

import android.util.Base64;

import cn.obdavio.framework.okhttp3.MediaType;
import cn.obdavio.sdk.wiiauth.util.JManager;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import net.shaded.http.okhttp.HttpUrl;
import net.shaded.http.okhttp.Interceptor;
import net.shaded.http.okhttp.Request;
import net.shaded.http.okhttp.Response;
import net.shaded.http.okhttp.ResponseBody;
import net.shaded.http.okhttp.internal.http.RealInterceptorChain;
import net.shaded.http.okio.Buffer;
import net.shaded.http.okio.BufferedSource;

public class DecryptionInterceptor implements Interceptor
{
    // Successful responses from marked URLs carry a Base64 encrypted body that is replaced by its plain text.
    @Override
    public Response intercept(final Interceptor.Chain chain) throws IOException {
        final RealInterceptorChain realInterceptorChain = (RealInterceptorChain)chain;
        final Request request = realInterceptorChain.request;
        final HttpUrl url = request.url;
        final String address = url.scheme + "://" + url.host + url.encodedPath().trim();
        // The request proceeds first with the chain's own stream allocation, codec and connection,
        // so every request reaches the network whether or not it matches.
        final Response originalResponse = realInterceptorChain.proceed(request, realInterceptorChain.streamAllocation, realInterceptorChain.httpCodec, realInterceptorChain.connection);
        Response response;
        if (!address.contains(DecryptConfig.URL_MARKER)) {
            response = originalResponse;
        }
        else {
            // Only status codes 200 to 299 are rewritten; for example, a 304 or 500 from a
            // matching address passes through unchanged.
            if (originalResponse.code >= 200 && originalResponse.code < 300) {
                final ResponseBody body = originalResponse.body;
                if (body == null) {
                    response = originalResponse;
                }
                else {
                    try {
                        final BufferedSource source = body.source();
                        // Buffers the whole body so the clone below sees all of it. Reading a
                        // clone leaves the original buffer unconsumed, which keeps the original
                        // body readable if decryption throws.
                        source.request(Long.MAX_VALUE);
                        final Buffer buffer = source.buffer();
                        final MediaType contentType = body.contentType();
                        Charset charset;
                        if (contentType != null) {
                            charset = contentType.charset(StandardCharsets.UTF_8);
                        }
                        else {
                            charset = StandardCharsets.UTF_8;
                        }
                        Charset readCharset = charset;
                        if (charset == null) {
                            readCharset = StandardCharsets.UTF_8;
                        }
                        // The body is read with the declared charset, or UTF-8 if none is
                        // declared.
                        final byte[] decrypted = JManager.getInstance().decrypt(Base64.decode(buffer.clone().readString(readCharset), Base64.NO_WRAP));
                        final Response.Builder builder = new Response.Builder(originalResponse);
                        // The decrypted bytes are always read as UTF-8 and trimmed, whatever
                        // charset the encrypted text was read with.
                        builder.body = ResponseBody.create(contentType, new String(decrypted, StandardCharsets.UTF_8).trim());
                        return builder.build();
                    }
                    catch (Exception ignored) {
                        // fall back to the original response
                    }
                }
            }
            response = originalResponse;
        }
        return response;
    }
}
