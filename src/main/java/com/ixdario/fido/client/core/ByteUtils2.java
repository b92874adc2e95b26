/*
 * Byte helpers: a big-endian short write, lowercase hex encoding, and a bounds-checked sub-array
 * copy.
 */
package com.ixdario.fido.client.core;

public class ByteUtils2 {
    /**
     * Writes the high byte first, so 0x1234 puts 0x12 at pos and 0x34 at pos+1. pos+1 must be
     * inside buf.
     */
    public static void writeShort(byte[] buf, int pos, short val) {
        buf[pos] = (byte)(val >> 8);
        buf[pos+1] = (byte)val;
    }

    /**
     * Returns null for null or empty input. Each byte is masked to 0..255 and padded to two
     * digits, so {0x0A, 0xFF} gives "0aff".
     */
    public static String toHexString(byte[] bytes) {
        if ( bytes != null && bytes.length > 0) {
            StringBuffer buffer = new StringBuffer(bytes.length * 2);
            for (int i = 0; i < bytes.length; i++) {
                if ((((long)bytes[i]) & 255) < 16) {
                    buffer.append("0");
                }
                buffer.append(Long.toString(((long)bytes[i]) & 255, 16));
            }
            return buffer.toString();
        }
        return null;
    }

    /**
     * Returns null when offset is negative or offset+length runs past the end. After that check, a
     * negative length means "to the end": a source of 10 bytes with offset 3 and length -1 copies
     * 7 bytes.
     */
    public static byte[] copyOfRange(byte[] src, int offset, int length) {
        int srcLen = src.length;
        if (offset < 0 || (offset + length) > srcLen) {
            return null;
        }

        if (length < 0) {
            length = src.length - offset;
        }
        byte[] dst = new byte[length];
        for (int i = 0; i < length; i++) {
            dst[i] = src[i + offset];
        }
        return dst;
    }
}
