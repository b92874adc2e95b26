/*
 * Declares a getter for each of five PKI service interfaces: device, crypto, certificate, mobile
 * signing and PIN management. Code that needs any of them can then depend on one provider object
 * that an implementation fills in.
 */
package com.ixdario.fido.client.core;

import net.belrerix.pki.PkiException;
import net.belrerix.pki.crypto.android.interfaces.CertInterface;
import net.belrerix.pki.crypto.android.interfaces.DeviceInterface;
import net.belrerix.pki.crypto.android.interfaces.MobileSignInterface;
import net.belrerix.pki.crypto.android.interfaces.BelrerixCryptoInterface;
import net.belrerix.pki.crypto.android.interfaces.PinManageSystemInterface;

/**
 * Supplies the BELRERIX PKI interfaces. Each getter may throw PkiException instead of returning one.
 */
public interface BelrerixInterfaceProvider {
    DeviceInterface getDevice()
            throws PkiException;
    BelrerixCryptoInterface getCryptoInterface()
            throws PkiException;
    CertInterface getCertInterface()
            throws PkiException;
    MobileSignInterface getMobileSignInterface()
            throws PkiException;
    PinManageSystemInterface getPinManageSystemInterface()
            throws PkiException;
}
