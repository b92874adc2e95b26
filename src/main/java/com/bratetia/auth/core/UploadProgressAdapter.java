/*
 * Receives upload progress from ProgressRequestBody and posts each sample as a ProgressRunnable to
 * the OkHttpRequester executor. onProgress itself does not read the stored request call or
 * callback.
 */
package com.bratetia.auth.core;

class UploadProgressAdapter implements ProgressRequestBody.ProgressListener {
    final FilesRequestCall requestCall;
    final Callback2 callback;

    @Override
    public void onProgress(final long bytesWritten, final long contentLength) {
        // Each progress event schedules its own task, so one upload can queue many tasks.
        OkHttpRequester.getInstance(null).getExecutor().execute(new ProgressRunnable(this, bytesWritten, contentLength));
    }

    public UploadProgressAdapter(final FilesRequestCall requestCall, final Callback2 callback) {
        this.requestCall = requestCall;
        this.callback = callback;
    }
}
