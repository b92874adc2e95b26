/*
 * Holds a registration response with device serial number and type, a request time and a response
 * time. Unlike DeviceRegUserResponse it has no certificate or random field.
 */
package net.belrerix.pki.crypto.android.pinmanagesystem.bean.response;

public class DeviceRegSoPinResponse {

    String deviceSN;
    Integer deviceType;
    String requestTime;
    /**
     * responseTime is a String, so comparing it with requestTime needs parsing by the caller.
     */
    String responseTime;

    public String getDeviceSN() {
        return deviceSN;
    }

    public Integer getDeviceType() {
        return deviceType;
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

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }
}
