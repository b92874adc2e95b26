/*
 * Holds a random-value response for a device: serial number, type, request and response times, and
 * the rand string. Every field is nullable, so a rand that was never set is null from getRand
 * rather than an empty string.
 */
package net.belrerix.pki.crypto.android.pinmanagesystem.bean.response;

public class GetSOPinRandomResponse {

    String deviceSN;
    Integer deviceType;
    String requestTime;
    String responseTime;
    String rand;

    public String getDeviceSN() {
        return deviceSN;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public String getRand() {
        return rand;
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

    public void setRand(String rand) {
        this.rand = rand;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }
}
