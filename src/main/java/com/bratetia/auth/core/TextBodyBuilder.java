/*
 * Request builder for a text body: build passes the url, params, headers, content and media type
 * to a TextBodyRequestCall wrapped in a RequestCall.
 */
package com.bratetia.auth.core;

import okhttp3.MediaType;

public class TextBodyBuilder extends RequestBuilder<TextBodyBuilder> {
    private String content;
    private MediaType mediaType;

    @Override
    public RequestCall build() {
        // content and mediaType are null unless setContent and setMediaType ran before build.
        TextBodyRequestCall textQuery = new TextBodyRequestCall(url, null, params, headers, content, mediaType, 0);
        return new RequestCall(textQuery);
    }

    public TextBodyBuilder setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }


    public TextBodyBuilder setContent(String content) {
        this.content = content;
        return this;
    }
}
