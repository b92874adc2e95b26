package com.ixdario.fido.client.core;

import androidx.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * PUT 请求, 请求体为给定内容 (如 JSON)
 */
public class PutUploadBuilder extends RequestBuilder<PutUploadBuilder> {
    private MediaType mediaType;
    private String content;

    public PutUploadBuilder setMediaType(@Nullable MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PutUploadBuilder contentType(@Nullable MediaType mediaType) {
        return setMediaType(mediaType);
    }

    public PutUploadBuilder content(@Nullable String content) {
        this.content = content;
        return this;
    }

    @Override
    public BridgeRequest build() {
        RequestBody body = RequestBody.create(content == null ? "" : content, mediaType);
        return new UrlRequest(url, tag, queryParams, headers, id).method(NetworkClient.HttpMethod2.PUT, body).build();
    }
}
