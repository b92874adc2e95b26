package com.ixdario.fido.client.core;

import com.blankj.utilcode.util.CloseUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Read-only file reader. RandomAccessFile reads big-endian, so setting littleEndian makes every
 * multi-byte read take the least significant byte first.
 */
public final class EndianReader implements Closeable {
    public final RandomAccessFile raf;
    public final File file;
    // 为 true 时读取的多字节数值会做字节序翻转
    public boolean littleEndian;
    public final byte[] buffer = new byte[8];

    public EndianReader(File file) throws FileNotFoundException {
        this.file = file;
        this.raf = new RandomAccessFile(file, "r");
    }

    public final int read(byte[] bytes) throws IOException {
        return raf.read(bytes);
    }

    public final int readChars(char[] chars) throws IOException {
        byte[] buffer = new byte[chars.length];
        int read = raf.read(buffer);
        // Chars beyond the bytes actually read stay 0, because the new buffer starts zeroed.
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) buffer[i];
        }
        return read;
    }

    @Override
    public final void close() {
        CloseUtils.closeIOQuietly(this.raf);
    }


    /**
     * Read short.
     *
     * @return the short
     * @throws IOException the io exception
     */
    public final short readShort() throws IOException {
        short v = raf.readShort();
        // Bytes 01 02 read as 0x0102 and are swapped to 0x0201.
        return this.littleEndian ? (short) (((v & 0xFF00) >>> 8) | ((v & 0x00FF) << 8)) : v;
    }

    /**
     * Seek.
     *
     * @param pos the pos
     * @throws IOException the io exception
     */
    public final void seek(long pos) throws IOException {
        raf.seek(pos);
    }

    /**
     * Read int.
     *
     * @return the int
     * @throws IOException the io exception
     */
    public final int readInt() throws IOException {
        int i = raf.readInt();
        // Unsigned shifts keep the sign from spreading. Bytes 01 02 03 04 give 0x04030201.
        return this.littleEndian ? ((i & 0xFF) << 24) | ((i & 0xFF00) << 8) | ((i & 0xFF0000) >>> 8) | ((i & 0xFF000000) >>> 24) : i;
    }

    /**
     * Read long.
     *
     * @return the long
     * @throws IOException the io exception
     */
    public final long readLong() throws IOException {
        if (this.littleEndian) {
            // Throws EOFException if fewer than 8 bytes remain. The shared buffer is reused on
            // every call.
            this.raf.readFully(this.buffer, 0, 8);
            // Byte 7 is not masked because its sign bits shift past bit 63. Lower bytes are masked
            // to stop sign extension.
            return ((long) (this.buffer[7]) << 56) | //
                    ((long) (this.buffer[6] & 0xFF) << 48) | //
                    ((long) (this.buffer[5] & 0xFF) << 40) | //
                    ((long) (this.buffer[4] & 0xFF) << 32) | //
                    ((long) (this.buffer[3] & 0xFF) << 24) | //
                    ((long) (this.buffer[2] & 0xFF) << 16) | //
                    ((long) (this.buffer[1] & 0xFF) << 8) | //
                    ((long) (this.buffer[0] & 0xFF));
        } else {
            return this.raf.readLong();
        }
    }
}
