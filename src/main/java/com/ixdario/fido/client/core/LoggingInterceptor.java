/*
 * OkHttp interceptor that logs each request and its response to Logcat under a tag, then passes
 * the response on. intercept logs the request, proceeds down the chain, and returns whatever
 * logResponse gives back. When response-body logging is on and the body is text-like, the body is
 * read once for the log and replaced with a new body holding the same text, so the caller can
 * still read it. Exceptions raised while logging are swallowed, so logging never changes the
 * network result.
 */
package com.ixdario.fido.client.core;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.jetbrains.annotations.NotNull;

/**
 * 网络日志拦截器
 */
public class LoggingInterceptor implements Interceptor {

    /** 默认日志Tag */
    public static final String DEFAULT_TAG = "DGNetworkHelper";

    /** 日志Tag */
    public final String tag;

    /** 是否输出响应体日志 */
    public final boolean logResponseBody;

    /**
     * 构造函数
     *
     * @param tag                     日志tag
     * @param logResponseBody         是否输出响应体日志
     */
    public LoggingInterceptor(String tag, boolean logResponseBody) {
        // A null or empty tag falls back to DEFAULT_TAG.
        this.tag = TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag;
        this.logResponseBody = logResponseBody;
    }

    /**
     * 构造函数
     *
     * @param logResponseBody 是否输出响应体日志
     */
    public LoggingInterceptor(boolean logResponseBody) {
        this(DEFAULT_TAG, logResponseBody);
    }

    /**
     * 构造函数
     *
     * @param tag 日志tag
     */
    public LoggingInterceptor(String tag) {
        this(tag, false);
    }

    public final String requestBodyToString(Request request) {
        try {
            final Request copy = request.newBuilder().build();
            // The body is written into a fresh Buffer and decoded as UTF-8, whatever charset the
            // content type declares. A request with no body yields an empty string.
            final Buffer buffer = new Buffer();
            if (copy.body() != null) {
                copy.body().writeTo(buffer);
            }
            return buffer.readUtf8();
        } catch (final IOException e) {
            // An IOException while writing the body gives this placeholder text instead of
            // propagating.
            return "something error when show requestBody.";
        }
    }

    public final boolean isPlaintext(MediaType mediaType) {
        if (TextUtils.equals("text", mediaType.type())) {
            return true;
        }
        String subType = mediaType.subtype();
        if (TextUtils.equals("json", subType)
                || TextUtils.equals("xml", subType)
                || TextUtils.equals("html", subType)
                || TextUtils.equals("webviewhtml", subType)) {
            return true;
        }
        return false;
    }

    public final void logRequest(Request request) {
        try {
            String url = request.url().toString();
            Headers headers = request.headers();

            StringBuilder logPoint = new StringBuilder();
            logPoint.append("method : ").append(request.method());
            logPoint.append("url : ").append(url);
            Log.d(tag, logPoint.toString());
            logPoint = new StringBuilder();
            if (headers.size() > 0) {
                logPoint.append("headers : ").append(headers.toString());
            }
            // This line is logged even when there are no headers, in which case it is empty.
            Log.d(tag, logPoint.toString());
            logPoint = new StringBuilder();

                // Content is logged only when the body has a content type that isPlaintext
                // accepts. Otherwise only the content type, or an empty line, is logged.
                RequestBody requestBody = request.body();
                if (requestBody != null) {
                    MediaType mediaType = requestBody.contentType();
                    if (mediaType != null) {
                        logPoint.append("requestBody's contentType : ").append(mediaType.toString());
                        if (isPlaintext(mediaType)) {
                            logPoint.append("requestBody's content : ").append(requestBodyToString(request));
                        }
                    }
                }
                Log.d(tag, logPoint.toString());
        } catch (final Exception e) {

        }
    }

    /**
     * Returns the response it was given, unless the body was read for logging. In that case it
     * returns a rebuilt response carrying a new body with the same text.
     */
    public final Response logResponse(Response response) {
        try {
            // newBuilder copies the body reference, so reading the copy's body below consumes the
            // original's body as well. This is why a replacement body is installed afterwards.
            final Response copy = response.newBuilder().build();

            StringBuilder logPoint = new StringBuilder();
            logPoint.append("url : ").append(copy.request().url());
            Log.d(tag, logPoint.toString());
            logPoint = new StringBuilder();
            logPoint.append("code : ").append(copy.code());
            Log.d(tag, logPoint.toString());
            logPoint = new StringBuilder();
            logPoint.append("protocol : ").append(copy.protocol());
            if (!TextUtils.isEmpty(copy.message())) {
                logPoint.append("message : ").append(copy.message());
            }

            if (logResponseBody) {
                ResponseBody body = copy.body();
                if (body != null) {
                    MediaType mediaType = body.contentType();
                    if (mediaType != null) {
                        logPoint.append("responseBody's contentType : ").append(mediaType.toString());
                        if (isPlaintext(mediaType)) {
                            // string() reads the whole body into memory and closes it.
                            String bodyString = body.string();
                            logPoint.append("responseBody's content : ").append(bodyString);
                            // The replacement uses the same text and media type, so later readers
                            // see the same content.
                            ResponseBody newResponseBody = ResponseBody.create(bodyString, mediaType);
                            response = response.newBuilder().body(newResponseBody).build();
                        }
                    }
                }
            }
            Log.d(tag, logPoint.toString());
        } catch (final Exception e) {

        }
        return response;
    }

    @NotNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logRequest(request);
        // Exceptions from proceed are not caught here, so network failures still reach the caller.
        Response response = chain.proceed(request);
        return logResponse(response);
    }
}
