/*
 * Logs each OkHttp request and response to logcat under one tag. Before the call it logs the
 * method, URL, headers and text-like request bodies; after it, the URL, status, protocol and
 * message, plus the response body when enabled. Errors raised while logging are caught so they do
 * not stop the call, while errors from the call itself still propagate.
 */
package com.bratetia.auth.core;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class LoggingInterceptor implements Interceptor {
    private final boolean showResponse;
    private final String tag;

    public LoggingInterceptor(String tag, boolean showResponse) {
        // An empty or null tag falls back to DGNetworkHelper.
        this.tag = TextUtils.isEmpty(tag) ? "DGNetworkHelper" : tag;
        this.showResponse = showResponse;
    }

    @Override
    @NonNull
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // The whole request log is guarded, so a failure while logging cannot prevent the request
        // from being sent.
        try {
            String url = request.url().toString();
            Headers headers = request.headers();
            Log.d(tag, "method : " + request.method());
            Log.d(tag, "url : " + url);
            if (headers.size() > 0) {
                Log.d(tag, "headers : " + headers.toString());
            }

            RequestBody requestBody = request.body();
            if (requestBody != null) {
                MediaType mediaType = requestBody.contentType();
                if (mediaType != null) {
                    Log.d(tag, "requestBody's contentType : " + mediaType.toString());
                    if (this.isPrintable(mediaType)) {
                        StringBuilder contentLog = new StringBuilder("requestBody's content : ");
                        // Logged in place of the body if writing it into the buffer fails.
                        String msg = "something error when show requestBody.";

                        try {
                            // The rebuilt request shares the same body; writing it into an
                            // in-memory Buffer reads its bytes for the log without sending
                            // anything.
                            Request copy = request.newBuilder().build();
                            Buffer buffer = new Buffer();
                            RequestBody copyBody = copy.body();
                            if (copyBody != null) {
                                copyBody.writeTo(buffer);
                            }

                            msg = buffer.readUtf8();
                        } catch (IOException e) {
                            // ignore
                        }

                        contentLog.append(msg);
                        Log.d(tag, contentLog.toString());
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }

        // Sits outside the try blocks, so an IOException from the network reaches the caller.
        Response response = chain.proceed(request);

        try {
            // The copy shares the original body object, so reading it below also consumes the real
            // response body.
            Response copy = response.newBuilder().build();
            Log.d(tag, "url : " + copy.request().url());
            Log.d(tag, "code : " + copy.code());
            Log.d(tag, "protocol : " + copy.protocol());
            if (!TextUtils.isEmpty(copy.message())) {
                Log.d(tag, "message : " + copy.message());
            }

            if (this.showResponse) {
                ResponseBody body = copy.body();
                if (body != null) {
                    MediaType mediaType = body.contentType();
                    if (mediaType != null) {
                        Log.d(tag, "responseBody's contentType : " + mediaType.toString());
                        if (this.isPrintable(mediaType)) {
                            // string() reads the whole body and closes it, so the response is
                            // rebuilt with a new body made from that text; this lets callers still
                            // read it, and is why this path returns early.
                            String resp = body.string();
                            Log.d(tag, "responseBody's content : " + resp);
                            body = ResponseBody.create(mediaType, resp);
                            return response.newBuilder().body(body).build();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // ignore

        }

        return response;
    }

    /**
     * Printable means type text, or subtype json, xml, dgauth/html or webviewhtml:
     * application/json is printed, while for image/png only the content type is logged.
     */
    private boolean isPrintable(MediaType mediaType) {
        if (TextUtils.equals("text", mediaType.type())) {
            return true;
        } else {
            String subtype = mediaType.subtype();
            if (!TextUtils.equals("json", subtype) && !TextUtils.equals("xml", subtype) && !TextUtils.equals("dgauth/html", subtype) && !TextUtils.equals("webviewhtml", subtype)) {
                return false;
            } else {
                return true;
            }
        }
    }
}
