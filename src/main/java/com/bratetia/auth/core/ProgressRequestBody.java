/*
 * Wraps a request body to report upload progress. writeTo routes the delegate's bytes through a
 * counting sink, and each write tells the listener how many bytes have gone out so far and the
 * total length.
 */
package com.bratetia.auth.core;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    protected RequestBody delegate;
    protected ProgressListener listener;
    protected CountingSink countingSink;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return this.delegate.contentType();
    }

    @Override
    public long contentLength() {
        // -1 signals an unknown length, both when the delegate reports it and when asking the
        // delegate throws.
        try {
            return this.delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
            return -1L;
        }
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new counter is made for each writeTo, so a repeated write such as a retry starts
        // counting from zero.
        this.countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(this.countingSink);
        this.delegate.writeTo(bufferedSink);
        // The flush pushes the remaining buffered bytes through the counter before returning;
        // without it the last chunk could go uncounted and unsent.
        bufferedSink.flush();
    }

    public interface ProgressListener {
        void onProgress(long bytesWritten, long contentLength);
    }

    public final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0L;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            this.bytesWritten += byteCount;
            // Reports the running total: writes of 4096 and then 904 bytes for a 5000-byte body
            // give (4096, 5000) and then (5000, 5000). The listener must be non-null.
            ProgressRequestBody.this.listener.onProgress(this.bytesWritten, ProgressRequestBody.this.contentLength());
        }
    }
}
