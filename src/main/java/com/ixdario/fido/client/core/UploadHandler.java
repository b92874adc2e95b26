/*
 * Base for upload operations whose send methods take a target URL, form fields, a file or stream,
 * and a completion callback. Every default implementation does nothing and returns 0, and
 * onProgress is empty, so subclasses override the operations they support.
 */
package com.ixdario.fido.client.core;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

public abstract class UploadHandler {

    public int sendFile(String url, String bizId,
                           int top,
                           Map<String, Object> formData,
                           File uploadFile,
                           ValueSink2<Void> callback) {
        return 0;
    }

    public int sendStream(String url,
                             Map<String, Object> formData,
                             InputStream iStream,
                             File uploadFile,
                             ValueSink2<Void> callback) {
        return 0;
    }

    public int sendWithStream(String url,
                             String fileName,
                              int top,
                             Map<String, Object> formData,
                             InputStream iStream,
                             File uploadFile,
                             ValueSink2<Void> callback) {
        return 0;
    }

    /**
     * Empty by default; nothing in this class calls it.
     */
    public void onProgress(int progress) {

    }
}
