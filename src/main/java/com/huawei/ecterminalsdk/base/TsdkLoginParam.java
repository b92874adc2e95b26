/*
 * Mutable holder for login inputs: user id, auth type, user name, ticket, password, server type
 * and SIP URI. Its toString masks identifying fields through TsdkLogHelper and leaves the password
 * out.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkLoginParam {
    private int userId;
    private int authType;
    private String userName;
    private String userTiket;
    /**
     * Readable through getPassword, but toString never prints it.
     */
    private String password;
    private int serverType;
    private String sipUri;

    @Override
    public String toString() {
        return "TsdkLoginParam{" +
                "userId=" + TsdkLogHelper.sensitiveInfoFilter(this.userId).get() +
                ", authType=" + authType +
                ", userName='" + TsdkLogHelper.sensitiveInfoFilter(this.userName).get() + '\'' +
                ", userTiket='" + TsdkLogHelper.sensitiveInfoFilter(this.userTiket).get() + '\'' +
                ", serverType=" + serverType +
                ", sipUri='" + TsdkLogHelper.sensitiveInfoFilter(this.sipUri).get() + '\'' +
                '}';
    }

    public int getAuthType() {
        return authType;
    }

    public String getPassword() {
        return password;
    }

    public int getServerType() {
        return serverType;
    }

    public String getSipUri() {
        return sipUri;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The getter and setter are named UserTicket but read and write the field userTiket.
     */
    public String getUserTicket() {
        return userTiket;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public void setSipUri(String sipUri) {
        this.sipUri = sipUri;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserTicket(String userTicket) {
        this.userTiket = userTicket;
    }
}
