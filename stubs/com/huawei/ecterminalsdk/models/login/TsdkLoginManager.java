// Stand-in for the HUAWEI terminal SDK's login manager (the SDK is not served): anonymous joins never log in, so there is nothing to log out.
package com.huawei.ecterminalsdk.models.login;

public class TsdkLoginManager {
    /** Answers -1: no account is logged in through this stand-in. */
    public int logout() {
        return -1;
    }
}
