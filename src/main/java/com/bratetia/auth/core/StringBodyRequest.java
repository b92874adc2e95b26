/*
 * Request whose body is one string sent with PUT; when no media type is given it uses text/plain
 * with UTF-8.
 */
package com.bratetia.auth.core;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class StringBodyRequest extends AbstractRequestCall {
    private static final MediaType PLAIN_TEXT = MediaType.parse("text/plain;charset=utf-8");
    private final String content;
    private MediaType mediaType;

    public StringBodyRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, String content, MediaType mediaType, int id) {
        super(url, null, params, headers, id);
        // A null content becomes an empty string, so buildBody always has a string to wrap.
        this.content = content == null ? "" : content;
        this.mediaType=mediaType;
        if(mediaType==null){
            this.mediaType=PLAIN_TEXT;
        }
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        return requestBuilder.put(requestBody).build();
    }

    @Override
    public RequestBody buildBody() {
        return RequestBody.create(mediaType,content);
    }

}
