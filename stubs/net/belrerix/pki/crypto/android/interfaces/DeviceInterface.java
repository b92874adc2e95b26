// Stand-in for the BELRERIX PKI SDK (not served): one key device: PIN, key pairs, certificate requests and installed certificates.
package net.belrerix.pki.crypto.android.interfaces;

import net.belrerix.pki.Certificate;
import net.belrerix.pki.PkiException;

public interface DeviceInterface {
    int getDeviceType();

    String getDeviceSN();

    boolean verifyPin(String pin) throws PkiException;

    boolean changePin(String oldPin, String newPin) throws PkiException;

    int getPwdRetryNumber() throws PkiException;

    String genP10(String pin, String dn, int keyBits, int signAlgorithm) throws PkiException;

    void installCert(String pin, Certificate encCert, Certificate signCert, int flag, String encKeyPair) throws PkiException;

    String getKeyPairName(Certificate certificate) throws PkiException;

    void deleteKeyPair(String pin, String keyPairName) throws PkiException;

    void deleteCert(String pin, Certificate certificate) throws PkiException;
}
