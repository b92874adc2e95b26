/*
 * Produces RSA signatures over text. It decodes a Base64 PKCS#8 private key, signs the content's
 * UTF-8 bytes with SHA-1 or SHA-256, and returns the signature as Base64.
 */
package com.ixdario.fido.client.core;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

    public static final String CHARSET = "UTF-8";

    public static final String ALGORITHM_RSA = "RSA";
    public static final String SIGN_SHA1 = "SHA1WithRSA";
    public static final String SIGN_SHA256 = "SHA256WithRSA";

    /**
     * Returns null after printing the stack trace on any failure, such as a malformed key or an
     * unknown algorithm, so callers must check for null.
     */
    public static String sign(String content, String privateKey, boolean useSha256) {
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(
                    Base64Utils.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance(ALGORITHM_RSA);
            PrivateKey priKey = keyf.generatePrivate(keySpec);

            Signature signature = Signature.getInstance(getSignAlgorithm(useSha256));

            signature.initSign(priKey);
            signature.update(content.getBytes(CHARSET));

            byte[] signed = signature.sign();

            return Base64Utils.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * true selects SHA256WithRSA and false selects SHA1WithRSA.
     */
    public static String getSignAlgorithm(boolean useSha256) {
        return useSha256 ? SIGN_SHA256 : SIGN_SHA1;
    }
}
