/*
 * Holds one OkHttpClient and the shared ExecutorHolder, offered as a lazily created process-wide
 * instance. It delivers request outcomes to NetCallback objects on the holder's callback executor.
 * Both dispatch methods schedule a single task that calls the result or response method first and
 * then onComplete with the same HTTP code, so onComplete always follows on the same thread.
 */
package com.bratetia.network.okhttp;

import com.bratetia.auth.NetException;
import com.bratetia.auth.ExecutorHolder;
import com.bratetia.auth.NetCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * DG 网络请求
 */
public class DGNetworkHelper {
    public static volatile DGNetworkHelper instance;
    public final OkHttpClient okHttpClient;
    public final ExecutorHolder executor;

    /**
     * 构造方法
     *
     * @param client OkHttpClient
     */
    public DGNetworkHelper(OkHttpClient client) {
        // A null client falls back to a new default OkHttpClient.
        this.okHttpClient = client == null ? new OkHttpClient() : client;
        executor = ExecutorHolder.getInstance();
    }

    /**
     * 获取单例
     *
     * @param client OkHttpClient
     * @return 单例对象
     */
    public static DGNetworkHelper getInstance(OkHttpClient client) {
        // Double-checked locking on the volatile field makes only the first caller's client count.
        // Later calls return the existing instance and ignore their argument.
        if (instance == null) {
            synchronized (DGNetworkHelper.class) {
                if (instance == null) {
                    instance = new DGNetworkHelper(client);
                }
            }
        }
        return instance;
    }

    /**
     * SOURCE retention keeps this annotation out of compiled classes. It only groups the HTTP
     * method name strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface METHOD {
        String GET = "GET";
        String HEAD = "HEAD";
        String POST = "POST";
        String PUT = "PUT";
        String DELETE = "DELETE";
        String PATCH = "PATCH";
    }


    /**
     * 分发结果
     *
     * @param result     结果
     * @param resultCall 回调
     * @param <T>        类型
     */
    public <T> void dispatchResult(final T result, final NetCallback<T> resultCall, final int httpCode) {
        // A null callback means nothing is scheduled at all, including onComplete.
        if (resultCall == null) return;

        executor.callbackExecutor().execute(() -> {
            resultCall.onResult(result, httpCode);
            resultCall.onComplete(httpCode);
        });
    }

    public void dispatchCallback(Call call, Response response, NetException ex, final NetCallback<?> resultCall, final int httpCode) {
        if (resultCall == null) return;

        executor.callbackExecutor().execute(() -> {
            resultCall.onResponse(call, response, ex, httpCode);
            resultCall.onComplete(httpCode);
        });
    }
}
