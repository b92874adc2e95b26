/*
 * Builds the body and request for a PUT upload. With no files the string params go out as a
 * URL-encoded form; otherwise each param becomes a multipart/form-data part, followed by one part
 * per file. RequestCall.execute calls buildBody, then wrapBody, then buildRequest, passing each
 * result to the next. When a callback is given, the body is wrapped so that upload progress
 * reaches it through the shared requester's executor.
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

public class MultipartRequest extends AbstractRequestCall {
    private final List<MultipartBuilder.FileInput> files;

    public MultipartRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, List<MultipartBuilder.FileInput> files, int id) {
        super(url, null, params, headers, id);
        this.files=files;
    }

    @Override
    public RequestBody buildBody() {
        // A null file list and an empty one both take the plain form path.
        if (files == null || files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            addParams(builder);
            return builder.build();
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            addParams(builder);

            for (int i = 0; i < files.size(); i++) {
                MultipartBuilder.FileInput fileInput = files.get(i);
                // The content type is looked up from the file name in the JDK's file-name map,
                // after URL-encoding the name; a name the map does not know gives null, which
                // falls back to application/octet-stream.
                FileNameMap fileNameMap = URLConnection.getFileNameMap();
                String contentTypeFor = null;
                try {
                    contentTypeFor = fileNameMap.getContentTypeFor(URLEncoder.encode(fileInput.name, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (contentTypeFor == null) {
                    contentTypeFor = "application/octet-stream";
                }
                // The file name is used both as the form field name and as the filename in
                // Content-Disposition, so two files with the same name produce two parts under one
                // field.
                builder.addFormDataPart(fileInput.name, fileInput.name,
                        RequestBody.create(MediaType.parse(contentTypeFor), fileInput.file));
            }

            return builder.build();
        }
    }

    /**
     * Each param becomes its own part with a hand-built Content-Disposition header and a body that
     * has no media type.
     */
    private void addParams(MultipartBody.Builder builder) {
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key+"\""),
                        RequestBody.create(null, params.get(key)));
            }
        }
    }

    /**
     * Unlike the multipart overload this one does not check isEmpty; a null or empty map simply
     * yields an empty form body.
     */
    private void addParams(FormBody.Builder builder) {
        if (params != null) {
            for (String key : params.keySet()) {
                builder.add(key, params.get(key));
            }
        }
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        // requestBuilder comes from the base class, and the request is always sent with PUT.
        return requestBuilder.put(requestBody).build();
    }

    @Override
    public RequestBody wrapBody(RequestBody requestBody, final Callback2 callback) {
        if (null == callback)
            return requestBody;
        else {
            // Each progress report is re-posted through the requester's executor before it reaches
            // the callback, tagged with this request's requestId.
            return new ProgressRequestBody(requestBody, new ProgressRequestBody.ProgressListener() {
                @Override
                public void onProgress(final long bytesWritten, final long contentLength) {
                    OkHttpRequester.getInstance(null).getExecutor().execute(new Runnable() {
                        public void run() {
                            callback.onProgress(bytesWritten, contentLength, requestId);
                        }
                    });
                }
            });
        }
    }
}
