package com.ixdario.fido.client.core;

import android.util.Base64;

import com.blankj.utilcode.util.EncryptUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cipher helpers.
 */
public final class CryptoUtil {
    private CryptoUtil() {
    }

    /**
     * Decrypts Base64 text with AES.
     */
    public static byte[] decryptAes(String base64, byte[] key, String transformation, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(Base64.decode(base64, Base64.DEFAULT));
    }

    /** A stable id for a text: its MD5 in hex. */
    public static String hash(String text) {
        return EncryptUtils.encryptMD5ToString(text);
    }
}
