/*
 * Computes an SM3 digest of a string's UTF-8 bytes with Bouncy Castle and returns it as lowercase
 * hex; main only prints the digest of a sample string.
 */
package net.belrerix.pki.mkey;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.util.encoders.Hex;

public class SM3HashUtil {

    public static void main(String[] args) {
        String input = "Hello, World!";
        String sm3Digest = sm3DigestToHex(input);
        System.out.println("SM3 Hash of \"" + input + "\": " + sm3Digest);
    }

    public static String sm3DigestToHex(String input) {
        SM3Digest sm3Digest = new SM3Digest();
        byte[] inputBytes = input.getBytes(StandardCharsets.UTF_8);
        sm3Digest.update(inputBytes, 0, inputBytes.length);

        // SM3 yields 32 bytes, so the result is always 64 hex characters, the form MKeyTransfer
        // stores as its checksum.
        byte[] hashResult = new byte[sm3Digest.getDigestSize()];
        sm3Digest.doFinal(hashResult, 0);


        // Convert byte array to hexadecimal string
        return bytesToHex(hashResult);
    }

    private static String bytesToHex(byte[] bytes) {
        return Hex.toHexString(bytes).toLowerCase();
    }
}
