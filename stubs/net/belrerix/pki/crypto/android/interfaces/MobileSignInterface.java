// Stand-in for the BELRERIX PKI SDK (not served): mobile signing driven by the mobile-sign server.
package net.belrerix.pki.crypto.android.interfaces;

import net.belrerix.pki.Certificate;
import net.belrerix.pki.PkiException;

import java.util.List;

public interface MobileSignInterface {
    void mobileSignInit(String qrcode, List<Certificate> organCerts, MobileSignCallback callback) throws PkiException;

    void uploadData(int dataType, byte[] data, MobileSignCallback callback) throws PkiException;

    void batchSealUploadSealDataAndCertData(String sealData, String certCode, MobileSignCallback callback) throws PkiException;

    void auth(Certificate certificate, String pin, MobileSignCallback callback) throws PkiException;

    void dealBusiness(Certificate certificate, String pin, MobileSignCallback callback) throws PkiException;

    void pollingBusinessData(MobileSignCallback callback) throws PkiException;
}
