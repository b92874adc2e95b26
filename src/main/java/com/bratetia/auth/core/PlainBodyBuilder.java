/*
 * Request builder for a string body: build passes the url, params, headers, content and media type
 * to a StringBodyRequest wrapped in a RequestCall.
 */
package com.bratetia.auth.core;

import okhttp3.MediaType;

public class PlainBodyBuilder extends RequestBuilder<PlainBodyBuilder> {
    private String content;
    private MediaType mediaType;

    @Override
    public RequestCall build() {
        // content and mediaType are null unless their setters were called before build.
        StringBodyRequest plainQuery = new StringBodyRequest(url, null, params, headers, content, mediaType, 0);
        return new RequestCall(plainQuery);
    }

    public PlainBodyBuilder setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }


    public PlainBodyBuilder setContent(String content) {
        this.content = content;
        return this;
    }
}
