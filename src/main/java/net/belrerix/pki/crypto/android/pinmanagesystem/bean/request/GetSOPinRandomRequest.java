/*
 * Holds a request for a random value for a device, identified by serial number and type, with a
 * request time and a signature.
 */
package net.belrerix.pki.crypto.android.pinmanagesystem.bean.request;

public class GetSOPinRandomRequest {

    String deviceSN;
    /**
     * Nullable Integer, so an unset device type is null rather than 0.
     */
    Integer deviceType;
    String requestTime;
    String signature;

    public String getDeviceSN() {
        return deviceSN;
    }

    public Integer getDeviceType() {
        return deviceType;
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

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
