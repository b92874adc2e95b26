package com.ixdario.fido.client.core;

import com.bratetia.module.bridge.bean.BridgeRequestResp;
import com.bratetia.module.bridge.service.bean.FileUploadBean;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * HTTP requests of the bridge pages (request, upload, download), sent through {@link NetworkClient}.
 */
public interface BridgeNetworkService {

    void enqueue(String method, String url, Map<String, String> header, Object data, Object tag, EnqueueCallback callback);

    /** Blocking: not on the main thread. */
    BridgeRequestResp execute(String method, String url, Map<String, String> header, Object data);

    void uploadFile(String url, Map<String, String> header, Map<String, Object> data, List<FileUploadBean> files,
            UploadCallback callback);

    void downloadFile(String url, Map<String, String> header, Map<String, Object> params, String fileDirPath,
            DownloadCallback callback);

    interface EnqueueCallback {
        void onSuccess(BridgeRequestResp resp);

        /** @param data what the page gets besides code and message (the request id header), or null */
        void onFailure(int code, String msg, Map<String, ?> data);

        default void onFailure(int code, String msg) {
            onFailure(code, msg, null);
        }
    }

    interface UploadCallback extends EnqueueCallback {
        void onProgress(float progress, long total);
    }

    interface DownloadCallback {
        void onSuccess(BridgeRequestResp resp, File file);

        void onProgress(float progress, long total);

        void onFailure(int code, String msg, Map<String, ?> data);
    }
}
