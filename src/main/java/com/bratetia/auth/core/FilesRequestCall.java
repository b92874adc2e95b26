/*
 * Builds POST requests. With no files, the params become a URL-encoded form. With files, a
 * multipart/form-data body holds one part per param followed by one part per file, each file typed
 * from its name. When a callback is given, wrapBody wraps the body in ProgressRequestBody so
 * upload progress flows to UploadProgressAdapter.
 */
package com.bratetia.auth.core;

import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Description: POST file
 */
public class FilesRequestCall extends AbstractRequestCall {

    private final List<MultipartRequestBuilder.FileInput> files;

    public FilesRequestCall(String url, Object tag, Map<String, String> params,
                            Map<String, String> headers, List<MultipartRequestBuilder.FileInput> files, int requestId) {
        // The tag argument is dropped here as well; the superclass gets null.
        super(url, null, params, headers, requestId);
        this.files = files;
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        return requestBuilder.post(requestBody).build();
    }

    @Override
    public RequestBody buildBody() {
        // A null or empty file list gives a plain form body. With null params that form is empty.
        if (files == null || files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            if (params != null) {
                for (String key : params.keySet()) {
                    builder.add(key, params.get(key));
                }
            }
            return builder.build();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                // Params become raw parts with a hand-built Content-Disposition header and no
                // content type, and the key is inserted as is.
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""), RequestBody.create(null, params.get(key)));
            }
        }
        for (int i = 0; i < files.size(); i++) {
            MultipartRequestBuilder.FileInput fileInput = files.get(i);
            final FileNameMap fileNameMap = URLConnection.getFileNameMap();
            String contentType = null;
            try {
                // URL-encoding keeps letters, digits and the dot, so a name like "a.png" is looked
                // up by its extension unchanged.
                contentType = fileNameMap.getContentTypeFor(URLEncoder.encode(fileInput.name, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // A name with no known extension, or a lookup that throws, is sent as
            // application/octet-stream.
            if (contentType == null) {
                contentType = "application/octet-stream";
            }
            // The file name is used both as the form field name and as the uploaded filename.
            builder.addFormDataPart(fileInput.name, fileInput.name, RequestBody.create(MediaType.parse(contentType), fileInput.file));
        }
        return builder.build();
    }

    @Override
    public RequestBody wrapBody(RequestBody requestBody, final Callback2 callback) {
        // Without a callback no progress wrapper is added, and the body is posted as built.
        if (callback == null) {
            return requestBody;
        }
        return new ProgressRequestBody(requestBody, new UploadProgressAdapter(this, callback));
    }

}
