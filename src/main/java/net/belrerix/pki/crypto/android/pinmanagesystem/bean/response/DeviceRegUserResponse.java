/*
 * Holds a user registration response: device serial number and type, request and response times,
 * an encCert string and a random value. The times and encCert are plain text, so any decoding is
 * left to the code that reads them.
 */
package net.belrerix.pki.crypto.android.pinmanagesystem.bean.response;

public class DeviceRegUserResponse {

    String deviceSN;
    Integer deviceType;
    String requestTime;
    String responseTime;
    String encCert;
    /**
     * rand is stored as received; an unset value is null.
     */
    String rand;

    public String getDeviceSN() {
        return deviceSN;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public String getEncCert() {
        return encCert;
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

    public void setEncCert(String encCert) {
        this.encCert = encCert;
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
