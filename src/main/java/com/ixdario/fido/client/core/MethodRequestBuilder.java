package com.ixdario.fido.client.core;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 给定方法 (DELETE / PATCH ...) 的请求: 参数放在 url 中, 可带请求体
 */
public class MethodRequestBuilder extends RequestBuilder<MethodRequestBuilder> {
    private final String method;

    public MethodRequestBuilder(String method) {
        this.method = method;
    }

    private MediaType mediaType;
    private String content;

    public MethodRequestBuilder contentType(@Nullable MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public MethodRequestBuilder content(@Nullable String content) {
        this.content = content;
        return this;
    }

    public MethodRequestBuilder queryParams(@Nullable Map<String, String> params) {
        this.queryParams = params;
        return this;
    }

    @Override
    public BridgeRequest build() {
        String target = url;
        if (target != null && queryParams != null && !queryParams.isEmpty()) {
            Uri.Builder uriBuilder = Uri.parse(target).buildUpon();
            for (Map.Entry<String, String> param : queryParams.entrySet()) {
                uriBuilder.appendQueryParameter(param.getKey(), param.getValue());
            }
            target = uriBuilder.build().toString();
        }
        return new UrlRequest(target, tag, queryParams, headers, id).method(method, content == null ? null : RequestBody.create(content, mediaType)).build();
    }
}
