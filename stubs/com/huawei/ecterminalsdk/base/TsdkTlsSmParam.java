// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): a plain data holder.
package com.huawei.ecterminalsdk.base;

public class TsdkTlsSmParam {
    private String smGmcaDirPath;
    private String smSignCertPath;
    private String smSignKeyCertPath;
    private String smSignKeyFilePsw;
    private String smEncCertPath;
    private String smEncKeyCertPath;
    private String smEncKeyFilePsw;

    public String getSmGmcaDirPath() {
        return smGmcaDirPath;
    }

    public void setSmGmcaDirPath(String smGmcaDirPath) {
        this.smGmcaDirPath = smGmcaDirPath;
    }

    public String getSmSignCertPath() {
        return smSignCertPath;
    }

    public void setSmSignCertPath(String smSignCertPath) {
        this.smSignCertPath = smSignCertPath;
    }

    public String getSmSignKeyCertPath() {
        return smSignKeyCertPath;
    }

    public void setSmSignKeyCertPath(String smSignKeyCertPath) {
        this.smSignKeyCertPath = smSignKeyCertPath;
    }

    public String getSmSignKeyFilePsw() {
        return smSignKeyFilePsw;
    }

    public void setSmSignKeyFilePsw(String smSignKeyFilePsw) {
        this.smSignKeyFilePsw = smSignKeyFilePsw;
    }

    public String getSmEncCertPath() {
        return smEncCertPath;
    }

    public void setSmEncCertPath(String smEncCertPath) {
        this.smEncCertPath = smEncCertPath;
    }

    public String getSmEncKeyCertPath() {
        return smEncKeyCertPath;
    }

    public void setSmEncKeyCertPath(String smEncKeyCertPath) {
        this.smEncKeyCertPath = smEncKeyCertPath;
    }

    public String getSmEncKeyFilePsw() {
        return smEncKeyFilePsw;
    }

    public void setSmEncKeyFilePsw(String smEncKeyFilePsw) {
        this.smEncKeyFilePsw = smEncKeyFilePsw;
    }
}
