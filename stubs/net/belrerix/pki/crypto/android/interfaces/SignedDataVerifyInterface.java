// Stand-in for the BELRERIX PKI SDK (not served): PKCS#7 SignedData verification.
package net.belrerix.pki.crypto.android.interfaces;

import net.belrerix.pki.PkiException;

public interface SignedDataVerifyInterface {
    boolean signedDataVerify(byte[] plain, byte[] signedData) throws PkiException;

    void detachedVerifyInit(byte[] signedData, int offset, int length) throws PkiException;

    void detachedVerifyUpdate(byte[] data, int offset, int length) throws PkiException;

    boolean detachedVerifyFinal() throws PkiException;
}
