// Stand-in for the NetEase IM SDK (not served): the online status of the IM account.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, CONNECTING, LOGINING, LOGINED, KICKOUT, PWD_ERROR;

    /** The SDK does not log in again by itself from this state. */
    public boolean wontAutoLogin() {
        return this == UNLOGIN || wontAutoLoginForever();
    }

    /** The account was pushed out or refused; only a new login with new credentials helps. */
    public boolean wontAutoLoginForever() {
        return this == KICKOUT || this == PWD_ERROR;
    }
}
