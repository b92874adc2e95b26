/*
 * Holds a user registration request for a device: app id, device serial number and type, request
 * time, phone number and signature. It shares the deviceSN, deviceType and requestTime fields with
 * the SO PIN requests.
 */
package net.belrerix.pki.crypto.android.pinmanagesystem.bean.request;

public class DeviceRegUserRequest {

    String  appId;
    String  deviceSN;
    Integer deviceType;
    String  requestTime;
    String  phone;
    /**
     * No signing happens here; the string is kept exactly as set, and an unset signature is null.
     */
    String  signature;

    public String getAppId() {
        return appId;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public String getPhone() {
        return phone;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public String getSignature() {
        return signature;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
