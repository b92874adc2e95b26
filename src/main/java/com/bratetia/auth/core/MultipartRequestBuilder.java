/*
 * Builds a multipart request from the URL, params, headers and a list of file inputs, wrapped in a
 * RequestCall.
 */
package com.bratetia.auth.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultipartRequestBuilder extends RequestBuilder<MultipartRequestBuilder> {

    /**
     * toString prints null for key, filename and file.
     */
    public static class FileInput {
        public String name;
        public java.io.File file;

        @Override
        public String toString() {
            return "FileInput{" +
                "key='" + null + '\'' +
                ", filename='" + null + '\'' +
                ", file=" + null +
                '}';
        }
    }

    /**
     * Created once and final; build hands this same list instance to the call.
     */
    private final List<FileInput> files = new ArrayList<>();

    @Override
    public RequestCall build() {
        // The request id is 0 here, as in the GET and DELETE builders.
        FilesRequestCall otherRequest = new FilesRequestCall(url,null,
            params,headers,files,0);
        return new RequestCall(otherRequest);
    }

    /**
     * Replaces, rather than merges with, any params set earlier.
     */
    public MultipartRequestBuilder setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }
}
