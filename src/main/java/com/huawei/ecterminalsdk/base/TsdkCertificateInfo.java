/*
 * Holds a certificate's type, subject name, file paths and private key password as plain mutable
 * fields. toString prints only certType and acName, the latter through
 * TsdkLogHelper.sensitiveInfoFilter, so both paths and the key password are absent from its
 * output.
 */
package com.huawei.ecterminalsdk.base;

/**
 * 存储证书相关信息的结构体
 */
public class TsdkCertificateInfo {
    /**
     * A raw int; setCertType applies no enum mapping or range check.
     */
    private int certType;
    private String acName;
    private String certFilePath;
    /**
     * Not printed by toString; getCertPrivkeyPwd returns it unchanged.
     */
    private String certPrivkeyPwd;
    /**
     * Separate from certFilePath: that field names the certificate file, while this one names its
     * private key file.
     */
    private String certKeyFilePath;

    /**
     * 无参构造函数
     */
    public TsdkCertificateInfo() {
    }

    @Override
    public String toString() {
        return "TsdkCertificateInfo{" +
            "certType=" + certType +
            ", acName='" + TsdkLogHelper.sensitiveInfoFilter(acName).get() + '\'' +
            '}';
    }

    /**
     * 获取证书主题名称
     *
     * @return acName
     */
    public String getAcName() {
        return acName;
    }

    /**
     * 获取证书文件路径
     *
     * @return certFilePath
     */
    public String getCertFilePath() {
        return certFilePath;
    }

    /**
     * 获取证书私钥文件路径，需要放置在指定目录后再操作。
     *
     * @return certKeyFilePath
     */
    public String getCertKeyFilePath() {
        return certKeyFilePath;
    }

    /**
     * 获取证书私钥密码
     *
     * @return certPrivkeyPwd
     */
    public String getCertPrivkeyPwd() {
        return certPrivkeyPwd;
    }

    /**
     * 获取证书类型
     *
     * @return certType
     */
    public int getCertType() {
        return certType;
    }

    /**
     * 设置证书主题名称
     *
     * @param acName 设置证书主题名称
     */
    public void setAcName(String acName) {
        this.acName = acName;
    }

    /**
     * 设置证书文件路径
     *
     * @param certFilePath 设置证书文件路径
     */
    public void setCertFilePath(String certFilePath) {
        this.certFilePath = certFilePath;
    }

    /**
     * 设置证书私钥文件路径，需要放置在指定目录后再操作。
     *
     * @param certKeyFilePath 设置证书私钥文件路径
     */
    public void setCertKeyFilePath(String certKeyFilePath) {
        this.certKeyFilePath = certKeyFilePath;
    }

    /**
     * 设置证书私钥密码
     *
     * @param certPrivkeyPwd 设置证书私钥密码
     */
    public void setCertPrivkeyPwd(String certPrivkeyPwd) {
        this.certPrivkeyPwd = certPrivkeyPwd;
    }

    /**
     * 设置证书类型
     *
     * @param certType 证书类型
     */
    public void setCertType(int certType) {
        this.certType = certType;
    }
}
