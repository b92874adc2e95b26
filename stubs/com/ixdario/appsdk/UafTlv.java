// Stand-in helper for the FIDO UAF client core and its local server: UAF TLV (tag, length: u16 little-endian) and base64url.
package com.ixdario.appsdk;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UafTlv {
    public static final int REG_ASSERTION = 0x3E01;
    public static final int AUTH_ASSERTION = 0x3E02;
    public static final int KRD = 0x3E03;
    public static final int SIGNED_DATA = 0x3E04;
    public static final int ATTESTATION_BASIC_SURROGATE = 0x3E08;
    public static final int SIGNATURE = 0x2E06;
    public static final int KEYID = 0x2E09;
    public static final int FINAL_CHALLENGE_HASH = 0x2E0A;
    public static final int AAID = 0x2E0B;
    public static final int PUB_KEY = 0x2E0C;
    public static final int COUNTERS = 0x2E0D;
    public static final int ASSERTION_INFO = 0x2E0E;
    public static final int AUTHENTICATOR_NONCE = 0x2E0F;
    public static final int TRANSACTION_CONTENT_HASH = 0x2E10;

    private UafTlv() {
    }

    public static byte[] tlv(int tag, byte[]... parts) {
        ByteArrayOutputStream value = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            value.write(p, 0, p.length);
        }
        ByteBuffer bb = ByteBuffer.allocate(4 + value.size()).order(ByteOrder.LITTLE_ENDIAN);
        bb.putShort((short) tag).putShort((short) value.size()).put(value.toByteArray());
        return bb.array();
    }

    /** Splits a sequence of TLVs into tag to value (the last of a repeated tag wins). */
    public static Map<Integer, byte[]> parse(byte[] data) {
        Map<Integer, byte[]> out = new LinkedHashMap<>();
        ByteBuffer bb = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        while (bb.remaining() >= 4) {
            int tag = bb.getShort() & 0xffff;
            int len = bb.getShort() & 0xffff;
            byte[] v = new byte[len];
            bb.get(v);
            out.put(tag, v);
        }
        return out;
    }

    /** AAID of the stand-in authenticator for an authType code ("00" finger .. "03" gesture). */
    public static String aaid(int authType) {
        return String.format("FFFF#%04X", 0xF001 + authType);
    }

    public static byte[] counters(long signCounter, long regCounter) {
        return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt((int) signCounter).putInt((int) regCounter).array();
    }

    public static long signCounter(byte[] counters) {
        return ByteBuffer.wrap(counters).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
    }

    public static String b64(byte[] data) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    public static byte[] unb64(String text) {
        return Base64.getUrlDecoder().decode(text);
    }
}
