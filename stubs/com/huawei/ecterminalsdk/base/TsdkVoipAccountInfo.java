// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): a plain data holder.
package com.huawei.ecterminalsdk.base;

public class TsdkVoipAccountInfo {
    private String account;
    private String number;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
