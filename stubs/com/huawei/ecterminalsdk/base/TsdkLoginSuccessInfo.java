// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): a plain data holder.
package com.huawei.ecterminalsdk.base;

public class TsdkLoginSuccessInfo {
    private int passwordExpire;

    public int getPasswordExpire() {
        return passwordExpire;
    }

    public void setPasswordExpire(int passwordExpire) {
        this.passwordExpire = passwordExpire;
    }
}
