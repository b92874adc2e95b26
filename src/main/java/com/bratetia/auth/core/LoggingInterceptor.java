package com.bratetia.auth.core;

import android.text.TextUtils;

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

/**
 * OkHttp interceptor that inspects requests and responses. Every inspection step is wrapped, so a
 * failure there never stops the call from proceeding.
 */
public class LoggingInterceptor implements Interceptor {
    private final boolean showResponse;
    private final String tag;

    public LoggingInterceptor(String tag, boolean showResponse) {
        // A null or empty tag falls back to "DGNetworkHelper".
        this.tag = TextUtils.isEmpty(tag) ? "DGNetworkHelper" : tag;
        this.showResponse = showResponse;
    }

    @Override
    @NonNull
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        try {
            String url = request.url().toString();
            Headers headers = request.headers();
            new StringBuilder("method : ").append(request.method());
            new StringBuilder("url : ").append(url);
            if (headers.size() > 0) {
                new StringBuilder("headers : ").append(headers.toString());
            }

            RequestBody requestBody = request.body();
            if (requestBody != null) {
                MediaType mediaType = requestBody.contentType();
                if (mediaType != null) {
                    new StringBuilder("requestBody's contentType : ").append(mediaType.toString());
                    if (this.isPrintable(mediaType)) {
                        StringBuilder contentLog = new StringBuilder("requestBody's content : ");
                        String msg = "something error when show requestBody.";

                        try {
                            // The body is written into an in-memory buffer and read as UTF-8. If
                            // that throws, the placeholder message is kept.
                            Request copy = request.newBuilder().build();
                            Buffer buffer = new Buffer();
                            RequestBody temp = copy.body();
                            if (temp != null) {
                                temp.writeTo(buffer);
                            }

                            msg = buffer.readUtf8();
                        } catch (IOException e) {
                            // ignore
                        }

                        contentLog.append(msg);
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }

        // proceed is outside the try blocks, so network IOExceptions reach the caller.
        Response mResponse = chain.proceed(request);

        try {
            Response copy = mResponse.newBuilder().build();
            new StringBuilder("url : ").append(copy.request().url());
            new StringBuilder("code : ").append(copy.code());
            new StringBuilder("protocol : ").append(copy.protocol());
            if (!TextUtils.isEmpty(copy.message())) {
                new StringBuilder("message : ").append(copy.message());
            }

            if (this.showResponse) {
                ResponseBody body = copy.body();
                if (body != null) {
                    MediaType mediaType = body.contentType();
                    if (mediaType != null) {
                        new StringBuilder("responseBody's contentType : ").append(mediaType.toString());
                        if (this.isPrintable(mediaType)) {
                            // string() reads the one-shot body to the end and closes it. The
                            // response is therefore rebuilt with a fresh body holding the same
                            // text before it is returned.
                            String resp = body.string();
                            new StringBuilder("responseBody's content : ").append(resp);
                            body = ResponseBody.create(mediaType, resp);
                            mResponse = mResponse.newBuilder().body(body).build();
                            return mResponse;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // ignore

        }

        return mResponse;
    }

    /**
     * True for any "text" type, or for the listed subtypes. For example, application/json gives
     * true and image/png gives false.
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
