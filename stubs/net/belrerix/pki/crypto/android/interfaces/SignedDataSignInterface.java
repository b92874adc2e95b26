// Stand-in for the BELRERIX PKI SDK (not served): PKCS#7 SignedData signing, whole or streamed.
package net.belrerix.pki.crypto.android.interfaces;

import net.belrerix.pki.Certificate;
import net.belrerix.pki.PkiException;

public interface SignedDataSignInterface {
    void setDetached(boolean detached);

    void setSignCertificate(Certificate certificate);

    void setSignAlgorithm(int index, int algorithm);

    void setIncludeCertOption(int option);

    byte[] sign(String pin, byte[] data, int offset, int length) throws PkiException;

    byte[] signInit(String pin) throws PkiException;

    byte[] signUpdate(byte[] data, int offset, int length) throws PkiException;

    byte[] signFinal() throws PkiException;
}
