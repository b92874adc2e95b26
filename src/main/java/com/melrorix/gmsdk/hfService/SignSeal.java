/*
 * Plain holder that pairs a seal id and the data to sign with a sign request number and a system
 * id, filled through constructors and setters.
 */
package com.melrorix.gmsdk.hfService;

public class SignSeal {
    private String sealId;
    private String signRequestNum;
    private String staySignData;
    private String systemId;

    /**
     * Sets only the seal id and the data to sign, so signRequestNum and systemId stay null until
     * their setters are called.
     */
    public SignSeal(String sealId, String staySignData) {
        this.sealId = sealId;
        this.staySignData = staySignData;
    }

    public SignSeal() {
    }

    public String getSealId() {
        return sealId;
    }

    public String getSignRequestNum() {
        return signRequestNum;
    }

    public String getStaySignData() {
        return staySignData;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSealId(String sealId) {
        this.sealId = sealId;
    }

    public void setSignRequestNum(String signRequestNum) {
        this.signRequestNum = signRequestNum;
    }

    public void setStaySignData(String staySignData) {
        this.staySignData = staySignData;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }
}
