/*
 * Request builder for multipart uploads: build wraps the url, params, headers and the parts list
 * in a MultipartRequest inside a RequestCall.
 */
package com.bratetia.auth.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultipartBuilder extends RequestBuilder<MultipartBuilder> {
    private final List<FileInput> parts = new ArrayList<>();


    @Override
    public RequestCall build() {
        MultipartRequest multipartQuery = new MultipartRequest(url, null, params, headers, parts, 0);
        return new RequestCall(multipartQuery);
    }

    public MultipartBuilder setParams(Map<String, String> params) {
        // Replaces the inherited params map with the given one rather than merging into it; null
        // is stored as is.
        this.params = params;
        return this;
    }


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
}
