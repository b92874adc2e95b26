/*
 * Requests an SO PIN for a device: besides serial number, type and request time it carries a
 * public key, a signature, an isHash flag, a salt and a random value. isHash is an Integer rather
 * than a boolean, so it may be null, and nothing here limits it to particular values.
 */
package net.belrerix.pki.crypto.android.pinmanagesystem.bean.request;

public class GetSOPinRequest {

    String deviceSN;
    Integer deviceType;
    String requestTime;

    /**
     * pubkey is a String; this class does not parse or check the key format.
     */
    String pubkey;
    String signature;
    Integer isHash;
    /**
     * salt and rand are plain strings stored as set.
     */
    String salt;
    String rand;

    public String getDeviceSN() {
        return deviceSN;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public Integer getIsHash() {
        return isHash;
    }

    public String getPubkey() {
        return pubkey;
    }

    public String getRand() {
        return rand;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public String getSalt() {
        return salt;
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

    public void setIsHash(Integer isHash) {
        this.isHash = isHash;
    }

    public void setPubkey(String pubkey) {
        this.pubkey = pubkey;
    }

    public void setRand(String rand) {
        this.rand = rand;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
