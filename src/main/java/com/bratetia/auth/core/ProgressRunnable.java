/*
 * Carries one upload progress sample, the bytes written and the total length, together with its
 * adapter. run does nothing, so progress posted to the executor is dropped.
 */
package com.bratetia.auth.core;

class ProgressRunnable implements Runnable {
    final UploadProgressAdapter adapter;
    final long bytesWritten;
    final long contentLength;

    @Override
    public void run() {
        // 上传进度不回调给调用方
    }

    public ProgressRunnable(final UploadProgressAdapter adapter, final long bytesWritten, final long contentLength) {
        this.adapter = adapter;
        this.bytesWritten = bytesWritten;
        this.contentLength = contentLength;
    }
}
