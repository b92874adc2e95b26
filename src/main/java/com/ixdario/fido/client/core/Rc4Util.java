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

    public static byte[] rc4Encrypt(String str, String str2) {
        try {
            byte[] bytes = str2.getBytes("UTF-8");
            Cipher instance = Cipher.getInstance(Rc4Util.cipherAlgorithm);
            instance.init(1, new SecretKeySpec(str.getBytes("UTF-8"), Rc4Util.cipherAlgorithm));
            return instance.update(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Appends the encrypted block and a trailing "\n\n" to the given prefix.
    public static synchronized byte[] appendRc4Block(String str, String str2, byte[] bArr) {
        byte[] rc4Crypt = rc4Crypt(str, str2);
        if (rc4Crypt != null) {
            byte[] bArr2 = new byte[bArr.length + rc4Crypt.length + 2];
            System.arraycopy(bArr, 0, bArr2, 0, bArr.length);
            int length = 0 + bArr.length;
            System.arraycopy(rc4Crypt, 0, bArr2, length, rc4Crypt.length);
            System.arraycopy(new byte[]{10, 10}, 0, bArr2, length + rc4Crypt.length, 2);
            return bArr2;
        }
        return null;
    }

    public static byte[] rc4Crypt(String str, String str2) {
        try {
            byte[] bytes = str2.getBytes("UTF-8");
            Cipher instance = Cipher.getInstance(Rc4Util.cipherAlgorithm);
            instance.init(1, new SecretKeySpec(str.getBytes("UTF-8"), Rc4Util.cipherAlgorithm));
            return instance.update(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Prefixes the ciphertext with its length as three ASCII digits.
    public static byte[] encryptWithLengthPrefix(String str, String str2) {
        try {
            byte[] rc4Encrypt = rc4Encrypt(str, str2);
            if (rc4Encrypt == null || rc4Encrypt.length > 999) {
                return null;
            }
            String format = String.format(Locale.US, "%03d", Integer.valueOf(rc4Encrypt.length));
            byte[] bArr = new byte[rc4Encrypt.length + 3];
            bArr[0] = (byte) format.charAt(0);
            bArr[1] = (byte) format.charAt(1);
            bArr[2] = (byte) format.charAt(2);
            System.arraycopy(rc4Encrypt, 0, bArr, 3, rc4Encrypt.length);
            return bArr;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
