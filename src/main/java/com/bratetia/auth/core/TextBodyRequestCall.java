/*
 * Builds a POST request whose body is the given text content. It is sent with the caller's media
 * type, or as UTF-8 text/plain when none is given. Null content posts an empty body, and params
 * are accepted but never placed in the body.
 */
package com.bratetia.auth.core;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Description: Body is text content
 */
public class TextBodyRequestCall extends AbstractRequestCall {

    private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain;charset=utf-8");
    private final String content;
    private MediaType mediaType;

    public TextBodyRequestCall(String url, Object tag, Map<String, String> params, Map<String, String> headers, String content, MediaType mediaType, int requestId) {
        // As with the other request calls, the tag is dropped and the superclass gets null.
        super(url, null, params, headers, requestId);
        this.content = content == null ? "" : content;
        this.mediaType = mediaType;
        if (this.mediaType == null) {
            this.mediaType = MEDIA_TYPE;
        }
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        return requestBuilder.post(requestBody).build();
    }

    @Override
    public RequestBody buildBody() {
        // A new body is created on every call; nothing is cached as in BodyRequestCall.
        return RequestBody.create(mediaType, content);
    }

}
