/*
 * Carries the inputs for joining a conference anonymously as a plain mutable holder: callers fill
 * it through setters and read it back through getters, with no validation of any field. The auth
 * type is passed in as a TsdkConfAnonymousAuthType but kept only as its int index. toString builds
 * a log line in which most identifying fields pass through TsdkLogHelper.sensitiveInfoFilter
 * before being added.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkConfAnonymousJoinParam {
    /**
     * Holds the value returned by TsdkConfAnonymousAuthType.getIndex(), not the enum itself, so
     * getAuthType hands back that raw int.
     */
    private int authType;
    private String random;
    private String confId;
    private String confPassword;
    private String displayName;
    private int serverPort;
    private String serverAddr;
    private int userId;
    private int smcVersion;

    /**
     * confPassword is left out of the string entirely, and authType and smcVersion are printed as
     * raw numbers. The other fields, including the int serverPort and userId, go through
     * sensitiveInfoFilter with no null check first.
     */
    @Override
    public String toString() {
        return "TsdkConfAnonymousJoinParam{" +
            "authType=" + authType +
            ", random='" + TsdkLogHelper.sensitiveInfoFilter(this.random).get() + '\'' +
            ", confId='" + TsdkLogHelper.sensitiveInfoFilter(this.confId).get() + '\'' +
            ", displayName='" + TsdkLogHelper.sensitiveInfoFilter(this.displayName).get() + '\'' +
            ", serverPort=" + TsdkLogHelper.sensitiveInfoFilter(this.serverPort).get() +
            ", serverAddr='" + TsdkLogHelper.sensitiveInfoFilter(this.serverAddr).get() + '\'' +
            ", userId=" + TsdkLogHelper.sensitiveInfoFilter(this.userId).get() +
            ", smcVersion=" + this.smcVersion +
            '}';
    }

    public int getAuthType() {
        return authType;
    }

    public String getConfId() {
        return confId;
    }

    public String getConfPassword() {
        return confPassword;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getRandom() {
        return random;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    public int getServerPort() {
        return serverPort;
    }

    public int getSmcVersion() {
        return smcVersion;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * A null argument throws NullPointerException here, because getIndex is called on it before
     * anything is stored.
     */
    public void setAuthType(TsdkConfAnonymousAuthType inputAuthType) {
        authType = inputAuthType.getIndex();
    }

    public void setConfId(String inputConfId) {
        confId = inputConfId;
    }

    public void setConfPassword(String inputConfPassword) {
        confPassword = inputConfPassword;
    }

    public void setDisplayName(String inputDisplayName) {
        displayName = inputDisplayName;
    }

    public void setRandom(String inputRandom) {
        random = inputRandom;
    }

    public void setServerAddr(String inputServerAddr) {
        serverAddr = inputServerAddr;
    }

    public void setServerPort(int inputServerPort) {
        serverPort = inputServerPort;
    }

    public void setSmcVersion(int inputSmcVersion) {
        smcVersion = inputSmcVersion;
    }

    public void setUserId(int inputUserId) {
        userId = inputUserId;
    }
}
