package com.melrorix.gmsdk.common;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP calls to the seal server: builder().url(..).addParam(..).addHeader(..).post(true).sync().
 * post(true) sends the params as one JSON object, post(false) as a form.
 */
public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Request request;

    private OkHttpUtils() {
    }

    public static OkHttpUtils builder() {
        return new OkHttpUtils();
    }

    public OkHttpUtils url(String url) {
        this.url = url;
        return this;
    }

    public OkHttpUtils addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public OkHttpUtils addHeader(String key, Object value) {
        headers.put(key, String.valueOf(value));
        return this;
    }

    public OkHttpUtils post(boolean isJsonPost) {
        RequestBody body;
        if (isJsonPost) {
            body = RequestBody.create(JSON.toJSONString(params), MediaType.parse("application/json; charset=utf-8"));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            body = form.build();
        }
        request = newRequest(url).post(body).build();
        return this;
    }

    private Request.Builder newRequest(String target) {
        Request.Builder builder = new Request.Builder().url(target);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return builder;
    }

    /** The response body; a failed call throws with its reason. */
    public String sync() {
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            throw new RuntimeException("请求异常：" + e.getMessage(), e);
        }
    }

    /** Like sync, but a 404 answers "404" instead of the body. */
    public String zsync() {
        try (Response response = CLIENT.newCall(request).execute()) {
            if (response.code() == 404) {
                return "404";
            }
            return response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            throw new RuntimeException("请求异常：" + e.getMessage(), e);
        }
    }
}
