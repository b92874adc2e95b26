/*
 * Output stream that discards every byte and only tallies how many were written, in an AtomicLong
 * so writers on several threads can share it.
 */
package app.util.core;

import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicLong;

public class CountingOutputStream extends OutputStream {

    public final AtomicLong byteCount = new AtomicLong(0);

    public void addBytes(long bytes) {
        byteCount.addAndGet(bytes);
    }

    public long getByteCount() {
        return byteCount.get();
    }

    @Override
    public void write(byte[] b) {
        byteCount.addAndGet(b.length);
    }

    @Override
    public void write(byte[] b, int off, int len) {
        // Only len counts, so write(buf, 2, 5) adds 5 whatever the size of buf.
        byteCount.addAndGet(len);
    }

    @Override
    public void write(int b) {
        byteCount.addAndGet(1);
    }

    /**
     * close and flush do nothing, so the count survives and the stream stays writable.
     */
    @Override
    public void close() {
        // no task
    }

    @Override
    public void flush() {
        // no task
    }
}
