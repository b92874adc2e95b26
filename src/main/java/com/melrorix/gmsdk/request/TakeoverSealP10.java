package com.melrorix.gmsdk.request;

/**
 * A seal key to be created on takeover: apply number and subject DN in, P10 request out.
 */
public class TakeoverSealP10 {
    private String applyNum;
    private String dn;
    private String p10;

    public String getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getP10() {
        return p10;
    }

    public void setP10(String p10) {
        this.p10 = p10;
    }
}
