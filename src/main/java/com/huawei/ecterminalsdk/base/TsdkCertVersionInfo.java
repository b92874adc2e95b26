/*
 * Carries a user name, password, platform type and three certificate version numbers, all as plain
 * mutable fields. toString reports the user name and password only as null, empty or non-empty,
 * and leaves out platform. The string values themselves therefore never appear in its output.
 */
package com.huawei.ecterminalsdk.base;

/**
 * 获取证书版本的结构信息
 */
public class TsdkCertVersionInfo {
    private String userName;
    private String password;
    private String platform;
    /**
     * The get prefix is part of these three field names, which is why their accessors read
     * getGet... and setGet....
     */
    private int getCaCertVersion;
    private int getClientCertVersion;
    private int getGmCertVersion;

    /**
     * 无参构造函数
     */
    public TsdkCertVersionInfo() {
    }

    @Override
    public String toString() {
        // Each string is reduced to one of three markers: null, length = 0, or Non-empty. For
        // example, a password of abc prints Non-empty, and an empty user name prints length = 0.
        return "TsdkHttpsTlsParam{" +
            "userName=" + (userName == null ? "null" : (userName.length() == 0 ? "length = 0" : "Non-empty")) +
            ", password=" + (password == null ? "null" : (password.length() == 0 ? "length = 0" : "Non-empty")) +
            ", getCaCertVersion=" + getCaCertVersion +
            ", getClientCertVersion=" + getClientCertVersion +
            ", getGmCertVersion=" + getGmCertVersion +
            '}';
    }

    /**
     * 获取ca证书版本
     *
     * @return getCaCertVersion
     */
    public int getGetCaCertVersion() {
        return getCaCertVersion;
    }

    /**
     * 获取客户端证书版本
     *
     * @return getClientCertVersion
     */
    public int getGetClientCertVersion() {
        return getClientCertVersion;
    }

    /**
     * 获取GM证书版本
     *
     * @return getGmCertVersion
     */
    public int getGetGmCertVersion() {
        return getGmCertVersion;
    }

    /**
     * 获取用户密码
     *
     * @return password
     */
    public String getPassword() {
        // Returns the stored password unchanged; only toString reduces it to a marker.
        return password;
    }

    /**
     * 接入平台类型 - CAS、CAE等类型
     *
     * @return platform
     */
    public String getPlatform() {
        // The platform value is not included in toString.
        return platform;
    }

    /**
     * 获取用户名
     *
     * @return userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 设置ca证书版本
     *
     * @param getCaCertVersion ca证书版本
     */
    public void setGetCaCertVersion(int getCaCertVersion) {
        this.getCaCertVersion = getCaCertVersion;
    }

    /**
     * 设置客户端证书版本
     *
     * @param getClientCertVersion 客户端证书版本
     */
    public void setGetClientCertVersion(int getClientCertVersion) {
        this.getClientCertVersion = getClientCertVersion;
    }

    /**
     * 设置GM证书版本
     *
     * @param getGmCertVersion GM证书版本
     */
    public void setGetGmCertVersion(int getGmCertVersion) {
        this.getGmCertVersion = getGmCertVersion;
    }

    /**
     * 设置用户密码
     *
     * @param password 用户密码
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 设置接入平台类型 - CAS、CAE等类型
     *
     * @param platform 接入平台类型 - CAS、CAE等类型
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * 设置用户名
     *
     * @param userName 用户名
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
