package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests that pages make through the bridge carry the bridge's user agent.
 */
public class BridgeHttpInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("User-Agent") == null) {
            try {
                String userAgent = BridgeHelper2.getConfigByHost(
                        com.bratetia.module.bridge.BridgeConstant.INSTANCE.getUserAgentTag()).userAgent;
                if (userAgent != null) {
                    request = request.newBuilder().header("User-Agent", userAgent).build();
                }
            } catch (RuntimeException ignored) {
                // No bridge config yet: the request goes as it is.
            }
        }
        return chain.proceed(request);
    }
}
