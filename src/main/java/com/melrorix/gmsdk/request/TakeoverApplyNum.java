package com.melrorix.gmsdk.request;

/**
 * A seal to be made on takeover: its apply number, certificates and enveloped encryption key pair.
 */
public class TakeoverApplyNum {
    private String applyNum;
    private String signCert;
    private String encCert;
    private String envKeyPair;

    public String getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
    }

    public String getSignCert() {
        return signCert;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public String getEncCert() {
        return encCert;
    }

    public void setEncCert(String encCert) {
        this.encCert = encCert;
    }

    public String getEnvKeyPair() {
        return envKeyPair;
    }

    public void setEnvKeyPair(String envKeyPair) {
        this.envKeyPair = envKeyPair;
    }
}
