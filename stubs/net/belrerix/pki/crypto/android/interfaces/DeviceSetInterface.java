// Stand-in for the BELRERIX PKI SDK (not served): the set of key devices (the soft device of type 67 here).
package net.belrerix.pki.crypto.android.interfaces;

import net.belrerix.pki.Certificate;
import net.belrerix.pki.PkiException;

import java.util.List;

public interface DeviceSetInterface {
    void setSoftwareDevicePath(String path) throws PkiException;

    void refresh() throws PkiException;

    List<DeviceInterface> getDeviceList() throws PkiException;

    boolean hasDeviceType(int deviceType) throws PkiException;

    void createDevice(int deviceType, String pin) throws PkiException;

    void deleteDevice(DeviceInterface device, String pin) throws PkiException;

    byte[] generateRandom(int length) throws PkiException;

    String mountCloudDevice(Certificate certificate, String param) throws PkiException;

    void loginCloudDevice(Certificate certificate, String pin) throws PkiException;

    void unMountCloudDevice(String param) throws PkiException;

    void setCloudDeviceSealType(int sealType) throws PkiException;
}
