package com.ixdario.fido.client.core;

import android.util.Pair;

import com.bratetia.module.bridge.bean.BridgeRequestResp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves a response body in a folder (under the given name, else the last segment of the URL) and
 * reports the progress on the client's executor; the result is the response's status and headers
 * with the file.
 */
public abstract class BaseDownloadCallback extends BaseRequestCallback<Pair<BridgeRequestResp, File>> {
    private final String fileDirPath;
    private final String fileName;

    public BaseDownloadCallback(String fileDirPath, String fileName) {
        this.fileDirPath = fileDirPath;
        this.fileName = fileName;
    }

    @Override
    public Pair<BridgeRequestResp, File> parseResponse(Response response, int requestId) throws Exception {
        String name = fileName;
        if (name == null || name.isEmpty()) {
            name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
            name = name.substring(name.lastIndexOf('/') + 1);
            if (name.equals(".") || name.equals("..")) {
                name = "";
            }
        }
        File dir = new File(fileDirPath);
        dir.mkdirs();
        File file = new File(dir, name.isEmpty() ? "download" : name);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                float progress = total > 0 ? done * 1f / total : 0f;
                NetworkClient.getDefault().getExecutor().execute(() -> onProgress(progress, total, requestId));
            }
        }
        Map<String, String> headers = new HashMap<>();
        for (String header : response.headers().names()) {
            headers.put(header, response.header(header));
        }
        return new Pair<>(new BridgeRequestResp(null, response.code(), headers), file);
    }
}
