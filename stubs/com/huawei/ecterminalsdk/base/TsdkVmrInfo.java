// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): a plain data holder.
package com.huawei.ecterminalsdk.base;

public class TsdkVmrInfo {
    private String confId;
    private String accessNumber;
    private String chairmanPwd;
    private String guestPwd;

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getAccessNumber() {
        return accessNumber;
    }

    public void setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
    }

    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public void setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
    }
}
