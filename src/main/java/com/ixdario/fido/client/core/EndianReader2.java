/*
 * Reads raw bytes and fixed-width integers from a file opened read-only, in either byte order. The
 * caller seeks to an offset, chooses the order with setLittleEndian (false, meaning big-endian,
 * until set), and then reads. Every read advances the one shared file pointer. close releases the
 * file and only prints an IOException.
 */
package com.ixdario.fido.client.core;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * RandomAccessFile reads in big-endian order. Setting littleEndian to true byte-swaps each value, so
 * the file is read as little-endian.
 */
public class EndianReader2 implements Closeable {

    public final File file;
    public final RandomAccessFile randomAccessFile;
    public boolean littleEndian;
    /**
     * Reused by each little-endian readLong, so one reader cannot serve concurrent reads.
     */
    public final byte[] scratchBuffer = new byte[8];

    public EndianReader2(File input) throws FileNotFoundException {
        this.file = input;
        randomAccessFile = new RandomAccessFile(input, "r");
    }

    public EndianReader2(String input) throws FileNotFoundException {
        this(new File(input));
    }

    public void setLittleEndian(boolean littleEndian) {
        this.littleEndian = littleEndian;
    }

    public void seek(long offset) throws IOException {
        randomAccessFile.seek(offset);
    }

    /**
     * Returns the count actually read, which can be less than the array length, or -1 at end of
     * file.
     */
    public final int readBytes(byte[] bytes) throws IOException {
        return randomAccessFile.read(bytes);
    }

    /**
     * Each byte becomes one char through sign extension, so bytes above 0x7F become chars from
     * 0xFF80 to 0xFFFF. Positions past the count actually read come from the zeroed buffer and are
     * '\0'.
     */
    public final int readChars(char[] chars) throws IOException {
        byte[] buffer = new byte[chars.length];
        int results = randomAccessFile.read(buffer);
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) buffer[i];
        }
        return results;
    }

    public final short readShort() throws IOException {
        short value = randomAccessFile.readShort();
        // Swaps the two bytes. For example, file bytes 34 12 are read as 0x3412 and become 0x1234.
        if (littleEndian) {
            return (short) (((value & 0xFF) << 8) | ((value & 0xFF00) >>> 8));
        }
        return value;
    }

    public final int readInt() throws IOException {
        int value = randomAccessFile.readInt();
        // Moves each byte to its mirror position, and the >>> shifts keep the sign from spreading.
        // For example, bytes 78 56 34 12 are read as 0x78563412 and become 0x12345678.
        if (littleEndian) {
            int b4 = (value & 0xFF) << 24;
            int b3 = (value & 0xFF00) << 8;
            int b2 = (value & 0xFF0000) >>> 8;
            int b1 = (value & 0xFF000000) >>> 24;
            return b1 | b2 | b3 | b4;
        }
        return value;
    }

    public final long readLong() throws IOException {
        if (littleEndian) {
            // Builds the value from the bytes, least significant first. The top byte needs no mask
            // because the shift by 56 drops its sign extension; every other byte is masked so a
            // negative byte cannot set the higher bits. readFully throws EOFException if fewer
            // than eight bytes remain.
            randomAccessFile.readFully(scratchBuffer, 0, 8);
            long value = ((long) scratchBuffer[7] << 56) | ((long) (scratchBuffer[6] & 0xFF) << 48);
            value |= (long) (scratchBuffer[5] & 0xFF) << 40 | (long) (scratchBuffer[4] & 0xFF) << 32;
            value |= (long) (scratchBuffer[3] & 0xFF) << 24 | (long) (scratchBuffer[2] & 0xFF) << 16;
            value |= (long) (scratchBuffer[1] & 0xFF) << 8 | (long) (scratchBuffer[0] & 0xFF);
            return value;
        } else {
            return randomAccessFile.readLong();
        }
    }

    @Override
    public void close() {
        try {
            randomAccessFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
