/*
 * Runs OkHttp calls asynchronously and delivers each outcome to a Callback2 through an executor
 * from ExecutorProvider. enqueue maps transport errors, cancellation, non-2xx responses and parse
 * failures to AuthException; otherwise it parses the body with the callback's parseResponse on
 * OkHttp's thread and posts the result. Both outcomes end with onAfter, after onResponse or
 * onError.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpRequester {
    private final OkHttpClient client;
    private final ExecutorProvider executorProvider;

    private static volatile OkHttpRequester instance;

    public OkHttpRequester(OkHttpClient client) {
        if (client == null) {
            client = new OkHttpClient();
        }
        this.client = client;
        executorProvider = ExecutorProvider.getInstance();
    }


    /**
     * The client argument only matters on the first call; later calls return the existing instance
     * and ignore it.
     */
    public static OkHttpRequester getInstance(OkHttpClient okHttpClient) {
        if (instance == null) {
            synchronized (OkHttpRequester.class) {
                if (instance == null) {
                    instance = new OkHttpRequester(okHttpClient);
                }
            }
        }
        return instance;
    }

    /**
     * The callback gets onResponse first and onAfter second, in that order.
     */
    private static <T> void invokeSuccess(final Callback2<T> callback, T responseBody, int id) {
        callback.onResponse(responseBody, id);
        callback.onAfter(id);
    }

    private static <T> void invokeFailure(final Callback2<T> callback, Call call, Response response, AuthException exception, int id) {
        callback.onError(call, response, exception, id);
        callback.onAfter(id);
    }

    public <T> void postSuccess(final T respBody, final Callback2<T> callback, final int id) {
        if (callback == null) return;
        executorProvider.createExecutor().execute(() -> invokeSuccess(callback, respBody, id));
    }

    public void postFailure(final Call call, final Response response, final AuthException exception, final Callback2<?> callback, final int id) {
        if (callback == null) return;
        executorProvider.createExecutor().execute(() -> invokeFailure(callback, call, response, exception, id));
    }


    public OkHttpClient getClient() {
        return client;
    }

    public Executor getExecutor() {
        return executorProvider.createExecutor();
    }

    public <T> void enqueue(@NonNull final RequestCall requestCall, @NonNull final Callback2<T> callback) {
        // The id comes from the request's task and is handed back in every callback so the caller
        // can tell requests apart.
        final int id = requestCall.getTask().getRequestId();
        Call call = requestCall.getCall();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // Network-level failures such as timeouts or unreachable hosts use code 10005 with
                // the IOException message.
                postFailure(call, null, new AuthException(10005, e.getMessage()), callback, id);
            }

            @Override
            public void onResponse(@NonNull final Call call, @NonNull final Response response) {
                try {
                    // A call canceled after the response arrived still reports failure, with code
                    // 10009 and a fixed cancel message.
                    if (call.isCanceled()) {
                        postFailure(call, response, new AuthException(10009, "请求失败, 请求被取消!"), callback, id);
                        return;
                    }

                    // Non-2xx statuses pass the HTTP code and reason phrase as the error, e.g. 404
                    // with its message.
                    if (!response.isSuccessful()) {
                        postFailure(call, response, new AuthException(response.code(), response.message()), callback, id);
                        return;
                    }
                    // Parsing runs on OkHttp's callback thread before posting; any exception it
                    // throws is reported as code 10005.
                    final T t = callback.parseResponse(response, id);
                    postSuccess(t, callback, id);
                } catch (Exception ex) {
                    postFailure(call, response, new AuthException(10005, ex.getMessage()), callback, id);
                } finally {
                    // Closed in finally so the connection is released on every path; parseResponse
                    // must read all it needs from the body before returning.
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        responseBody.close();
                    }
                }
            }
        });
    }
}
