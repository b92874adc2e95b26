package com.ixdario.fido.client.core;

import java.nio.charset.StandardCharsets;

/**
 * Byte array helpers.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    public static String toUtf8String(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
