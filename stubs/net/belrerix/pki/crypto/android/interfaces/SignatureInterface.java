// Stand-in for the BELRERIX PKI SDK (not served): plain (P1) signatures and their verification.
package net.belrerix.pki.crypto.android.interfaces;

import net.belrerix.pki.Certificate;
import net.belrerix.pki.PkiException;

public interface SignatureInterface {
    void init(int algorithm, Certificate certificate, String pin) throws PkiException;

    void signUpdate(byte[] data, int offset, int length) throws PkiException;

    byte[] sign() throws PkiException;

    byte[] signHash(byte[] hash) throws PkiException;

    void verifyUpdate(byte[] data, int offset, int length) throws PkiException;

    boolean verify(byte[] signature) throws PkiException;
}
