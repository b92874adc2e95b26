/*
 * Holds confPwd, accessCode, a mediaType string and an ArrayList of TsdkScAddrIp server addresses,
 * with plain accessors and no checks.
 */
package com.huawei.ecterminalsdk.base;

import java.util.ArrayList;

public class TsdkConfParam {
    private String confPwd;
    private String accessCode;
    private String mediaType;
    private ArrayList<TsdkScAddrIp> serverAddr;

    /**
     * Prints only mediaType and the size of serverAddr, in quotes, or null when the list is unset.
     * For a list of 2 entries the text reads serverAddr.size='2'.
     */
    @Override
    public String toString() {
        return "TsdkConfParam{" +
            "mediaType='" + this.mediaType + '\'' +
            ", serverAddr.size='" + ((this.serverAddr == null) ? "null" : this.serverAddr.size()) + '\'' +
            '}';
    }

    public String getAccessCode() {
        return accessCode;
    }

    public String getConfPwd() {
        return confPwd;
    }

    public String getMediaType() {
        return mediaType;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object.
     */
    public ArrayList<TsdkScAddrIp> getServerAddr() {
        return serverAddr;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setConfPwd(String confPwd) {
        this.confPwd = confPwd;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setServerAddr(ArrayList<TsdkScAddrIp> serverAddr) {
        this.serverAddr = serverAddr;
    }
}
