/*
 * A stream filter that, after mark, allows no more than readLimit bytes to be read or skipped
 * before reset, so reads never go past what the mark can rewind. remaining holds the budget, and
 * UNLIMITED means no mark is active. Every read, array read and skip clamps its request through
 * clampToRemaining and then deducts the amount actually used.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {

  public static final int UNLIMITED = Integer.MIN_VALUE;
  public static final int END_OF_STREAM = -1;

  /**
   * Requests are clamped, so a real budget never drops below zero and cannot be mistaken for the
   * negative sentinel.
   */
  public int remaining = UNLIMITED;

  public LimitedInputStream(@NonNull InputStream in) {
    super(in);
  }

  @Override
  public synchronized void mark(int readLimit) {
    super.mark(readLimit);
    remaining = readLimit;
  }

  @Override
  public synchronized void reset() throws IOException {
    super.reset();
    // After a rewind the limit no longer applies until the next mark.
    remaining = UNLIMITED;
  }

  @Override
  public int available() throws IOException {
    if (remaining == UNLIMITED) {
      return super.available();
    }
    return Math.min(remaining, super.available());
  }

  @Override
  public int read() throws IOException {
    // When the budget is 0, returns end of stream without touching the wrapped stream.
    if (clampToRemaining(1) == END_OF_STREAM) {
      return END_OF_STREAM;
    }
    int result = super.read();
    consume(1);
    return result;
  }

  @Override
  public int read(@NonNull byte[] buffer, int byteOffset, int byteCount) throws IOException {
    // With 4 bytes left, a request for 10 reads at most 4. The cast is exact because the clamped
    // value never exceeds the int request.
    byteCount = (int) clampToRemaining(byteCount);
    if (byteCount == END_OF_STREAM) {
      return END_OF_STREAM;
    }
    int result = super.read(buffer, byteOffset, byteCount);
    // consume ignores -1, so end of stream from the wrapped stream leaves the budget unchanged.
    consume(result);
    return result;
  }

  @Override
  public long skip(long byteCount) throws IOException {
    byteCount = clampToRemaining(byteCount);
    if (byteCount == END_OF_STREAM) {
      // An exhausted budget reports 0 bytes skipped, as skip requires, instead of -1.
      return 0;
    }
    long result = super.skip(byteCount);
    consume(result);
    return result;
  }

  public final long clampToRemaining(long byteCount) {
    if (remaining == 0) {
      return END_OF_STREAM;
    } else if (remaining != UNLIMITED && byteCount > remaining) {
      return remaining;
    } else {
      return byteCount;
    }
  }

  public final void consume(long read) {
    if (remaining != UNLIMITED && read != END_OF_STREAM) {
      remaining -= read;
    }
  }
}
