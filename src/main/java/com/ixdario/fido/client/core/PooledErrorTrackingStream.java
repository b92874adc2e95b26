/*
 * Wraps another InputStream so that IOExceptions from read and skip are stored instead of thrown:
 * reads return -1 and skip returns 0, and the caller checks getException afterwards. Instances are
 * reused through a shared queue. obtain takes one from it or makes a new one and binds the source
 * stream; release clears it and returns it to the queue.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * Pooled {@link InputStream} wrapper that records an {@link IOException} thrown by the wrapped
 * stream during read or skip instead of propagating it.
 */
@Deprecated
public class PooledErrorTrackingStream extends InputStream {
    /**
     * Shared by all threads; every access holds its lock.
     */
    public static final Queue<PooledErrorTrackingStream> POOL = Util.createQueue(0);

    public InputStream stream;

    public IOException exception;

    @NonNull
    public static PooledErrorTrackingStream obtain(@NonNull InputStream other) {
        PooledErrorTrackingStream stream;
        synchronized (POOL) {
            stream = POOL.poll();
        }
        if (stream == null) {
            stream = new PooledErrorTrackingStream();
        }
        // The stream must be bound before use, because a pooled instance has a null stream after
        // release.
        stream.setStream(other);
        return stream;
    }

    public static void clearPool() {
        synchronized (POOL) {
            while (!POOL.isEmpty()) {
                POOL.remove();
            }
        }
    }

    public void release() {
        // Clearing both fields keeps a reused instance from reporting an old error or reading the
        // old stream; the caller must not use this instance after release.
        exception = null;
        stream = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }

    @Override
    public int read(byte[] buffer) {
        try {
            return stream.read(buffer);
        } catch (IOException e) {
            exception = e;
            // -1 looks like end of stream, so a caller that stops here can tell a failure from a
            // normal end only through getException.
            return -1;
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
		try {
			return stream.read(buffer, byteOffset, byteCount);
		} catch (IOException e) {
			exception = e;
			return -1;
		}
	}

    @Override
    public int read() {
        try {
            return stream.read();
        } catch (IOException e) {
            exception = e;
            return -1;
        }
    }

    @Override
    public void mark(int readlimit) {
        stream.mark(readlimit);
    }

    @Override
    public synchronized void reset() throws IOException {
        stream.reset();
    }

    @Override
    public long skip(long byteCount) {
        try {
            return stream.skip(byteCount);
        } catch (IOException e) {
            exception = e;
            // 0 means nothing was skipped; the error is kept for getException.
            return 0L;
        }
    }

    @Override
    public int available() throws IOException {
        // Unlike read and skip, available, close and reset let IOExceptions through.
        return stream.available();
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Nullable
    public IOException getException() {
        return exception;
    }

    public void setStream(@NonNull InputStream other) {
        stream = other;
    }
}
