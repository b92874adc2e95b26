package com.ixdario.fido.client.core;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * multipart 表单请求 (参数与文件)
 */
public class MultipartBuilder extends RequestBuilder<MultipartBuilder> implements ParamsBuilder<MultipartBuilder> {

    private final java.util.List<Object[]> files = new java.util.ArrayList<>();

    /**
     * Adds a file part; the request is sent as multipart form data with or without one.
     */
    public MultipartBuilder addFile(String name, @Nullable String fileName, @Nullable File file, @Nullable String mimeType) {
        if (file != null) {
            files.add(new Object[]{name, fileName == null ? file.getName() : fileName, file, mimeType});
        }
        return this;
    }

    @Override
    public MultipartBuilder params(Map<String, String> params) {
        this.queryParams = params;
        return this;
    }

    @Override
    public MultipartBuilder addParams(String key, String value) {
        if (this.queryParams == null) {
            this.queryParams = new LinkedHashMap<>();
        }
        this.queryParams.put(key, value);
        return this;
    }

    @Override
    public BridgeRequest build() {
        RequestBody body;
        if (true) {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (queryParams != null) {
                for (Map.Entry<String, String> param : queryParams.entrySet()) {
                    multipartBuilder.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
                }
            }
            for (Object[] part : files) {
                MediaType type = part[3] == null ? null : MediaType.parse((String) part[3]);
                multipartBuilder.addFormDataPart((String) part[0], (String) part[1], RequestBody.create((File) part[2], type));
            }
            body = multipartBuilder.build();
        } else {
            FormBody.Builder formBuilder = new FormBody.Builder();
            if (queryParams != null) {
                for (Map.Entry<String, String> param : queryParams.entrySet()) {
                    formBuilder.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
                }
            }
            body = formBuilder.build();
        }
        return new UrlRequest(url, tag, queryParams, headers, id).method(NetworkClient.HttpMethod2.POST, body).build();
    }
}
