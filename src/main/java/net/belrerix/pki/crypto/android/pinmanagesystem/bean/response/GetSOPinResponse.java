/*
 * Holds an SO PIN response with device serial number, type, request and response times, and the SO
 * PIN in encrypted form.
 */
package net.belrerix.pki.crypto.android.pinmanagesystem.bean.response;

public class GetSOPinResponse {

    String deviceSN;
    /**
     * deviceType is a String here, while the request classes in this set use Integer, so copying
     * the type between them needs a conversion.
     */
    String deviceType;
    String requestTime;
    String responseTime;
    /**
     * Kept as the text received; this class does no decryption.
     */
    String encryptedSoPin;

    public String getDeviceSN() {
        return deviceSN;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEncryptedSoPin() {
        return encryptedSoPin;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEncryptedSoPin(String encryptedSoPin) {
        this.encryptedSoPin = encryptedSoPin;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }
}
