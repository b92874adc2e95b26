/*
 * Holds a device registration request tied to an SO PIN: device serial number and type, request
 * time, the SO PIN in encrypted form, a random value and a signature. The class only stores the
 * strings it is given; it neither encrypts the PIN nor computes or checks the signature.
 */
package net.belrerix.pki.crypto.android.pinmanagesystem.bean.request;

public class DeviceRegSoPinRequest {

    String deviceSN;
    Integer deviceType;
    String requestTime;
    /**
     * Stored as given: this class does no encryption, so it holds whatever text the caller set.
     */
    String encryptedSoPin;
    String rand;
    String signature;

    public String getDeviceSN() {
        return deviceSN;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public String getEncryptedSoPin() {
        return encryptedSoPin;
    }

    public String getRand() {
        return rand;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public String getSignature() {
        return signature;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setEncryptedSoPin(String encryptedSoPin) {
        this.encryptedSoPin = encryptedSoPin;
    }

    public void setRand(String rand) {
        this.rand = rand;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
