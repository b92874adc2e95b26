// Stand-in for the BELRERIX PKI SDK (not served): creates the crypto module.
package net.belrerix.pki.crypto.android.interfaces;

public class BelrerixCryptoFactory {
    /** The module works the same for every mode: a soft device in the app's files, real crypto with BouncyCastle. */
    public static BelrerixCryptoInterface createBelrerixCrypto(int mode) {
        return new SoftCrypto();
    }
}
