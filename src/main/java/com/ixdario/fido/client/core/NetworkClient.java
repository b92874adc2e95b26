/*
 * Wraps one OkHttpClient in a process-wide singleton and offers static factories for request
 * builders by HTTP method. enqueue starts a BridgeRequest's call asynchronously. OkHttp's callback
 * checks for cancellation, asks the ResponseHandler whether the response is valid, parses it, then
 * posts success or failure through executorHolder. Each outcome reaches the handler as onSuccess
 * or onFailure, followed by onFinish with the request's id. cancelByTag walks the client's queued
 * and running calls and cancels those whose request tag matches.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;

import com.bratetia.library.network.okhttp.utils.DGException;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.Executor;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络请求.
 */
public class NetworkClient {

    /**
     * 60 * 1000 milliseconds, that is 60 seconds.
     */
    public static final long TIMEOUT_MS = 60 * 1000;
    /**
     * It is volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile NetworkClient instance = null;
    public final ExecutorHolder executorHolder;
    public OkHttpClient client;
    public boolean loggingEnabled;

    /**
     * A non-null client is used as given; with null, a client is built here from a new
     * OkHttpClient.Builder. executorHolder is created in either case.
     */
    public NetworkClient(OkHttpClient client) {
        if (client == null) {
            if (this.client == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                if (loggingEnabled) {
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    builder.hostnameVerifier((hostname, session) -> verifyHostname(hostname, session))
                            .addInterceptor(loggingInterceptor);
                }
                this.client = builder.build();
            }
        } else {
            this.client = client;
        }
        executorHolder = ExecutorHolder.create();
    }

    /**
     * 获取 NetworkClient 单例
     *
     * @param client 传入 OkHttpClient
     * @return NetworkClient
     */
    public static NetworkClient getInstance(OkHttpClient client) {
        // Only the first call creates the instance; later calls return it and ignore their client
        // argument, so a custom client must be passed on the very first call.
        if (instance == null) {
            synchronized (NetworkClient.class) {
                if (instance == null) {
                    instance = new NetworkClient(client);
                }
            }
        }
        return instance;
    }

    /**
     * 获取 NetworkClient 单例
     *
     * @return NetworkClient
     */
    public static NetworkClient getDefault() {
        // Passing null means that, if this is the first call, the singleton builds its own client.
        return getInstance(null);
    }

    /**
     * 使用系统默认的主机名校验
     */
    public static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    /**
     * 创建一个 {@link MultipartBuilder} 对象
     *
     * @return MultipartBuilder 对象
     */
    public static MultipartBuilder multipart() {
        return new MultipartBuilder();
    }

    /**
     * 创建一个json格式的 {@link UploadBuilder} 对象
     *
     * @return UploadBuilder 对象
     */
    public static UploadBuilder jsonPost() {
        // Both JSON factories mark the body as UTF-8 JSON; contentPost and contentPut set no media
        // type here.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        return contentPost().setMediaType(mediaType);
    }

    /**
     * 创建一个 {@link UploadBuilder} 对象
     *
     * @return UploadBuilder 对象
     */
    public static UploadBuilder contentPost() {
        return new UploadBuilder();
    }

    /**
     * 创建一个 {@link PostRequestBuilder} 对象
     *
     * @return PostRequestBuilder 对象
     */
    public static PostRequestBuilder createPost() {
        return new PostRequestBuilder();
    }

    /**
     * 创建一个json格式的 {@link PutUploadBuilder} 对象
     *
     * @return PutUploadBuilder 对象
     */
    public static PutUploadBuilder jsonPut() {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        return contentPut().setMediaType(mediaType);
    }

    /**
     * 创建一个普通类型的 {@link PutUploadBuilder} 对象
     *
     * @return PutUploadBuilder 对象
     */
    public static PutUploadBuilder contentPut() {
        return new PutUploadBuilder();
    }

    /**
     * 创建一个 {@link PutRequestBuilder} 对象
     *
     * @return PutRequestBuilder 对象
     */
    public static PutRequestBuilder createPut() {
        return new PutRequestBuilder();
    }

    /**
     * 创建一个 {@link UrlRequestBuilder} 对象
     *
     * @return UrlRequestBuilder 对象
     */
    public static UrlRequestBuilder get() {
        return new UrlRequestBuilder();
    }

    /**
     * 创建一个 {@link HeadRequestBuilder} 对象
     *
     * @return HeadRequestBuilder 对象
     */
    public static HeadRequestBuilder head() {
        return new HeadRequestBuilder();
    }

    /**
     * 创建一个 {@link MethodRequestBuilder} 对象
     *
     * @return MethodRequestBuilder 对象
     */
    public static MethodRequestBuilder delete() {
        // delete and patch share MethodRequestBuilder and differ only in the verb constant they
        // pass.
        return new MethodRequestBuilder(HttpMethod2.DELETE);
    }

    /**
     * 创建一个 {@link MethodRequestBuilder} 对象
     *
     * @return MethodRequestBuilder 对象
     */
    public static MethodRequestBuilder patch() {
        return new MethodRequestBuilder(HttpMethod2.PATCH);
    }

    /**
     * Cancel by tag.
     *
     * @param tag tag
     */
    public void cancelByTag(Object tag) {
        // Queued calls are checked before running ones, so a matching call is cancelled wherever
        // it is. The tag is compared with equals, so it must be non-null.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 执行请求
     *
     * @param responseHandler 请求执行完成回调
     */
    public <T> void enqueue(@NonNull BridgeRequest request, @NonNull final ResponseHandler<T> responseHandler) {
        // The id is read before enqueueing, so every delivered callback carries it.
        final int requestId = request.getConfig().getId();
        Call call = request.getCall();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull2 Call call, @NonNull2 IOException e) {
                // Transport errors are reported with code 10005 and no response.
                deliverFailure(call, null, new DGException(10005, e.getMessage()), responseHandler, requestId);
            }

            @Override
            public void onResponse(@NonNull2 Call call, @NonNull2 final Response response) {
                try {
                    // A call cancelled while its response was arriving reports failure with code
                    // 10009 instead of success.
                    if (call.isCanceled()) {
                        deliverFailure(call, response, new DGException(10009, "请求失败, 请求被取消!"), responseHandler,
                                requestId);
                    } else {
                        // 判断返回的内容是否有效
                        if (!responseHandler.isValid(response, requestId)) {
                            // An invalid response fails with its own HTTP status code and message.
                            deliverFailure(call, response,
                                    new DGException(response.code(), response.message()),
                                    responseHandler, requestId);
                        } else {
                            T object = responseHandler.parseResponse(response, requestId);
                            deliverSuccess(object, responseHandler, requestId);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from isValid or parseResponse becomes a 10005 failure that
                    // carries the response.
                    deliverFailure(call, response, new DGException(10005, e.getMessage()), responseHandler, requestId);
                } finally {
                    // The body is closed on OkHttp's thread once handling ends, so parseResponse
                    // must read everything it needs before returning; the posted callbacks run
                    // later, after the body is closed.
                    ResponseBody body = response.body();
                    if (body != null) {
                        body.close();
                    }
                }
            }
        });

    }

    public Executor getExecutor() {
        return executorHolder.getExecutor();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void deliverFailure(final Call call,
            final Response response,
            final DGException exception,
            final ResponseHandler<?> responseHandler,
            final int requestId) {
        if (responseHandler == null) {
            return;
        }
        // Handler callbacks run through executorHolder, not on OkHttp's thread; a null handler
        // drops the result.
        executorHolder.post(() -> notifyFailure(responseHandler, call, response, exception, requestId));
    }

    public static void notifyFailure(final ResponseHandler<?> responseHandler,
            final Call call,
            final Response response,
            final DGException exception,
            final int requestId) {
        // onFinish comes after onFailure, in the same order as onSuccess and onFinish in
        // notifySuccess.
        responseHandler.onFailure(call, response, exception, requestId);
        responseHandler.onFinish(requestId);
    }

    public <T> void deliverSuccess(final T object,
            final ResponseHandler<T> responseHandler,
            final int requestId) {
        if (responseHandler == null) {
            return;
        }
        executorHolder.post(() -> notifySuccess(responseHandler, object, requestId));
    }

    public static <T> void notifySuccess(final ResponseHandler<T> responseHandler,
            T object,
            int requestId) {
        responseHandler.onSuccess(object, requestId);
        responseHandler.onFinish(requestId);
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    /**
     * SOURCE retention drops the annotation at compile time, so it serves only as a group of verb
     * string constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HttpMethod2 {

        String GET = "GET";
        String POST = "POST";
        String PUT = "PUT";
        String DELETE = "DELETE";
        String HEAD = "HEAD";
        String PATCH = "PATCH";
    }
}
