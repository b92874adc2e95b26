package com.ixdario.fido.client.core;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * HEAD 请求, 参数放在 url 中
 */
public class HeadRequestBuilder extends RequestBuilder<HeadRequestBuilder> {
    public HeadRequestBuilder params(@Nullable Map<String, String> params) {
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
        return new UrlRequest(target, tag, queryParams, headers, id).method(NetworkClient.HttpMethod2.HEAD, null).build();
    }
}
