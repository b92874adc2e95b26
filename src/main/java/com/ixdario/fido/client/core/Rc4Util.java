/*
 * Encrypts UTF-8 text with the RC4 cipher from the Java crypto API, keyed by the UTF-8 bytes of a
 * string, then places the ciphertext either after a caller's prefix or behind a three-digit length
 * header. Encryption failures print a stack trace and return null instead of throwing, and both
 * framing methods pass that null on, so callers must check for it.
 */
package com.ixdario.fido.client.core;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Rc4Util {
    public static final String charsetName = "UTF-8";
    public static final String cipherAlgorithm = "RC4";

    public static String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static byte[] rc4Encrypt(String key, String text) {
        try {
            // A new Cipher is initialised on every call, so no keystream position carries over
            // from earlier calls.
            byte[] bytes = text.getBytes(Rc4Util.charsetName);
            Cipher cipher = Cipher.getInstance(Rc4Util.cipherAlgorithm);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(Rc4Util.charsetName), Rc4Util.cipherAlgorithm));
            return cipher.update(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Appends the encrypted block and a trailing "\n\n" to the given prefix.
    public static synchronized byte[] appendRc4Block(String key, String text, byte[] prefix) {
        byte[] rc4Crypt = rc4Crypt(key, text);
        if (rc4Crypt != null) {
            // Example: a 4-byte prefix and 10 ciphertext bytes give a 16-byte array, copied at
            // offsets 0, 4 and 14. A null prefix throws NullPointerException here, since only
            // failures inside encryption are caught.
            byte[] result = new byte[prefix.length + rc4Crypt.length + 2];
            System.arraycopy(prefix, 0, result, 0, prefix.length);
            int length = 0 + prefix.length;
            System.arraycopy(rc4Crypt, 0, result, length, rc4Crypt.length);
            System.arraycopy(new byte[]{10, 10}, 0, result, length + rc4Crypt.length, 2);
            return result;
        }
        return null;
    }

    public static byte[] rc4Crypt(String key, String text) {
        try {
            byte[] bytes = text.getBytes(Rc4Util.charsetName);
            Cipher cipher = Cipher.getInstance(Rc4Util.cipherAlgorithm);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(Rc4Util.charsetName), Rc4Util.cipherAlgorithm));
            return cipher.update(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Prefixes the ciphertext with its length as three ASCII digits.
    public static byte[] encryptWithLengthPrefix(String key, String text) {
        try {
            byte[] rc4Encrypt = rc4Encrypt(key, text);
            // Three digits cap the length at 999, so longer ciphertext, for example 1000 bytes,
            // yields null.
            if (rc4Encrypt == null || rc4Encrypt.length > 999) {
                return null;
            }
            // Example: 42 bytes format as "042", which gives the header bytes '0', '4', '2' ahead
            // of the ciphertext.
            String format = String.format(Locale.US, "%03d", Integer.valueOf(rc4Encrypt.length));
            byte[] result = new byte[rc4Encrypt.length + 3];
            result[0] = (byte) format.charAt(0);
            result[1] = (byte) format.charAt(1);
            result[2] = (byte) format.charAt(2);
            System.arraycopy(rc4Encrypt, 0, result, 3, rc4Encrypt.length);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
