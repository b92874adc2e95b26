// Stand-in for the BELRERIX PKI SDK (not served): the crypto module's entry point (devices, certificates, signing, hashing, envelopes).
package net.belrerix.pki.crypto.android.interfaces;

import android.app.Activity;
import android.content.Context;

import net.belrerix.pki.PkiException;

public interface BelrerixCryptoInterface {
    void init(Context context) throws PkiException;

    void end() throws PkiException;

    void refresh() throws PkiException;

    void updateActivity(Activity activity);

    void addExtraParam(String deviceType, String extra);

    void setPinManageSystemAddr(String url) throws PkiException;

    DeviceSetInterface getDeviceSetInterface() throws PkiException;

    CertInterface getCertInterface() throws PkiException;

    SignatureInterface getSignatureInterface() throws PkiException;

    SignedDataSignInterface getSignedDataSignInterface() throws PkiException;

    SignedDataVerifyInterface getSignedDataVerifyInterface() throws PkiException;

    HashInterface getHashInterface() throws PkiException;

    EnvelopedDataDecryptInterface getEnvelopedDataDecryptInterface() throws PkiException;

    PdfSignInterface getPdfSignInterface() throws PkiException;

    MobileKeyInterface getMobileKeyInterface() throws PkiException;

    MobileSignInterface getMobileSignInterface() throws PkiException;

    PinManageSystemInterface getPinManageSystemInterface() throws PkiException;
}
