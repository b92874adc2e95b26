// Stand-in for the BELRERIX PKI SDK (not served): the PIN management system (administrator PIN, user PIN unlock).
package net.belrerix.pki.crypto.android.interfaces;

import net.belrerix.pki.PkiException;

public interface PinManageSystemInterface {
    void setDevice(DeviceInterface device);

    void registerSoPin(String phone, String pin) throws PkiException;

    String requestGetSoPin() throws PkiException;

    void unlockUserPin(String signature, String newUserPin) throws PkiException;
}
