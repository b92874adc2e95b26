package com.ixdario.fido.client.core;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import kotlin.text.Charsets;

/**
 * LineReader 包装的 InputStream 确保读操作将以字节缓冲方式进行，而非单个字节。
 * 另外包装器可以读取一行字符串而不会有任何缓冲区延迟，否则会发生包装到缓冲区流的情况。
 * LineReader 不支持任何编码/解码，只支持 US-ASCII 读取
 *
 * 包装输入流被锁, 用于更新内部缓冲区
 */
public class LineReader implements Closeable {
    public final static byte CR = (byte) '\r';
    public final static byte LF = (byte) '\n';
    public final InputStream stream;
    public final Charset charset;
    public byte[] buffer;
    public int pos, end;

    /**
     * Constructs a new {@code LineReader} wrapping an {@code InputStream} with 8k buffer.
     *
     * @param stream  InputStream
     * @param charset charset
     */
    public LineReader(InputStream stream, java.nio.charset.Charset charset) {
        // Uses a default buffer of 8192 bytes.
        this(stream, 8192, charset);
    }

    /**
     * Closes LineReader, shared buffer.
     *
     * @throws IOException IO Exception
     */
    @Override
    public void close() throws IOException {
        // Locks the same object as readLine, so close cannot null the buffer mid-read. A null
        // buffer marks the reader closed, and a second close does nothing.
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    /**
     * 读取更多数据并重置current position(当前位置)
     */
    public final void fillBuffer() throws IOException {
        // Callers hold the stream lock. End of data throws EOFException, so readLine throws
        // instead of returning null.
        int read = stream.read(buffer, 0, buffer.length);
        if (read == -1) {
            // 无数据
            throw new EOFException();
        }
        pos = 0;
        end = read;
    }

    /**
     *
     * @return 读取到的一行字符串，不含换行符
     */
    public String readLine() throws IOException {
        synchronized (stream) {
            // 查找下一个LF.
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (pos >= end) {
                fillBuffer();
            }
            // 无异常，因为已经加载数据
            // 寻找<EOL>
            for (int i = pos; i != end; ++i) {
                if (buffer[i] == LF) {
                    // A CR right before the LF is dropped, so the bytes "ab\r\n" give "ab". A CR
                    // left at the end of an earlier buffer is stripped by out.toString instead.
                    int lineEnd = (i != pos && buffer[i - 1] == CR) ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    pos = i + 1; // 从LF下一个开始
                    return res;
                }
            }

            // 没有换行符号, 使用默认ByteArrayOutputStream
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == CR) ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // 不会发生
                    }
                }
            };

            for (; ; ) {
                out.write(buffer, pos, end - pos);
                // 标记剩余数据
                end = -1;
                fillBuffer();
                // 查找LF
                for (int i = pos; i != end; ++i) {
                    if (buffer[i] == LF) {
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Constructs a new {@code LineReader} with the specified capacity wrapping
     * an {@code InputStream}.
     *
     * @param in       原始输入流
     * @param capacity LineReader 使用的buffer size
     * @throws IllegalArgumentException 如果capacity < 0 或不支持charset
     * @throws NullPointerException     如果{@code in} 或 {@code charset} 为 null.
     */
    public LineReader(InputStream in, int capacity, java.nio.charset.Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            // Negative capacity is rejected.
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only US-ASCII is accepted, where each byte is one character, so searching bytes for LF
        // splits lines correctly.
        if (!(charset.equals(Charsets.US_ASCII))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        stream = in;
        this.charset = charset;
        buffer = new byte[capacity];
    }

    /**
     *
     * @return 是否已到流末尾
     */
    public boolean isEndOfStream() {
        // This is true only when the stream ended while readLine was continuing a line across
        // buffers. A refill at the start of readLine that hits the end leaves end unchanged.
        return end == -1;
    }
}
