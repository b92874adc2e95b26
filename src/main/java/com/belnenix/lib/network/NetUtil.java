package com.belnenix.lib.network;

import app.util.core.MainThreadExecutor;
import app.util.core.RequestExecutor;

import com.belnenix.lib.network.simple.FormRequest;
import com.belnenix.lib.network.simple.SimpleCallback;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Entry of the liveness library's HTTP client: synchronous posts through FormRequest.Api, and
 * posts on a worker whose answer reaches the callback on the main thread.
 */
public class NetUtil {
    private static volatile NetUtilConfig config = NetUtilConfig.newBuilder().build();
    private static final RequestExecutor executor = new RequestExecutor();
    private static final MainThreadExecutor mainThread = new MainThreadExecutor();
    private static Future<?> pending;
    private static AtomicBoolean pendingCancelled;

    public static void setConfig(NetUtilConfig newConfig) {
        config = newConfig;
    }

    public static NetUtilConfig config() {
        return config;
    }

    public static FormRequest.Api post(String url) {
        return new FormRequest.Api(url);
    }

    public static synchronized void postFuture(String url, String json, SimpleCallback callback) {
        final AtomicBoolean cancelled = new AtomicBoolean(false);
        pendingCancelled = cancelled;
        pending = executor.executor.submit(() -> {
            try {
                String body = post(url).body(new JsonBody(json)).perform();
                mainThread.execute(() -> {
                    if (!cancelled.get()) callback.onSuccess(body);
                });
            } catch (Exception e) {
                mainThread.execute(() -> {
                    if (!cancelled.get()) callback.onFailed(String.valueOf(e.getMessage()));
                });
            }
        });
    }

    public static synchronized void cancel() {
        if (pending != null) {
            pendingCancelled.set(true);
            pending.cancel(true);
            pending = null;
        }
    }
}
