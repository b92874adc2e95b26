/*
 * Static byte helpers: a lazily created shared SecureRandom for the random-byte methods, array
 * concatenation, uppercase hex and unpadded Base64 encoding, and little-endian conversion of
 * primitives to bytes.
 */
package com.ixdario.fido.client.core;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;

public class ByteUtils {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    public static volatile SecureRandom sharedRandom;

    /**
     * Double-checked locking: the volatile read lets later calls skip the lock. The null check is
     * repeated inside the lock so that two racing first calls create only one instance.
     */
    public static SecureRandom getSecureRandom() {
        final SecureRandom random = sharedRandom;
        if (random != null) {
            return random;
        }
        synchronized (ByteUtils.class) {
            if (sharedRandom == null) {
                sharedRandom = new SecureRandom();
            }
            return sharedRandom;
        }
    }

    /**
     * Sums the lengths, copies the first array padded to that total, then appends the rest in
     * order. For example, {1,2} and {3} give {1,2,0} and then {1,2,3}. With no arguments it
     * returns null, and a null element throws.
     */
    public static byte[] concat(byte[]... data) {
        int n = 0;
        for (byte[] j : data) {
            n += j.length;
        }
        byte[] ret = null;
        int retLen = 0;
        for (byte[] j : data) {
            if (ret == null) {
                ret = Arrays.copyOf(j, n);
                retLen = j.length;
            } else {
                System.arraycopy(j, 0, ret, retLen, j.length);
                retLen += j.length;
            }
        }
        return ret;
    }

    public static String toHex(byte[] a) {
        final char[] s = new char[a.length * 2];
        for (int i = 0; i < a.length; ++i) {
            // Masking turns negative bytes into 128 to 255, so both nibble indexes stay within 0
            // to 15. For example, (byte) 0xA5 gives 165, with high nibble 10 'A' and low nibble 5
            // '5', so "A5".
            int v = a[i] & 0xff;
            s[i * 2] = HEX_DIGITS[v >>> 4];
            s[i * 2 + 1] = HEX_DIGITS[v & 0xf];
        }
        return new String(s);
    }

    public static byte[] randomTwoBytes() {
        final byte[] b = new byte[2];
        getSecureRandom().nextBytes(b);
        return b;
    }

    public static byte[] randomFourBytes() {
        final byte[] b = new byte[4];
        getSecureRandom().nextBytes(b);
        return b;
    }

    public static String toBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static byte[] fromByte(byte b) {
        return new byte[]{b};
    }

    public static byte[] fromChar(char c) {
        // Keeps only the low 8 bits of the char and drops the high byte.
        return new byte[]{(byte) (c & 0xFF)};
    }

    public static byte[] fromChars(char c1, char c2) {
        return new byte[]{(byte) (c1 & 0xFF), (byte) (c2 & 0xFF)};
    }

    public static byte[] fromInt(int i) {
        // Little-endian: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}. fromLong and fromShort use the
        // same byte order.
        return new byte[]{(byte) i, (byte) (i >> 8), (byte) (i >> 16), (byte) (i >> 24)};
    }

    public static byte[] fromLong(long l) {
        return new byte[]{(byte) l, (byte) (l >> 8), (byte) (l >> 16), (byte) (l >> 24),
                (byte) (l >> 32), (byte) (l >> 40), (byte) (l >> 48), (byte) (l >> 56),};
    }

    public static byte[] fromShort(short s) {
        return new byte[]{(byte) s, (byte) (s >> 8)};
    }
}
