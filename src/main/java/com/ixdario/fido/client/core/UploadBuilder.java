package com.ixdario.fido.client.core;

import androidx.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST 请求, 请求体为给定内容 (如 JSON)
 */
public class UploadBuilder extends RequestBuilder<UploadBuilder> {
    private MediaType mediaType;
    private String content;

    public UploadBuilder setMediaType(@Nullable MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public UploadBuilder contentType(@Nullable MediaType mediaType) {
        return setMediaType(mediaType);
    }

    public UploadBuilder content(@Nullable String content) {
        this.content = content;
        return this;
    }

    @Override
    public BridgeRequest build() {
        RequestBody body = RequestBody.create(content == null ? "" : content, mediaType);
        return new UrlRequest(url, tag, queryParams, headers, id).method(NetworkClient.HttpMethod2.POST, body).build();
    }
}
