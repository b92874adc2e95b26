// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): a plain data holder.
package com.huawei.ecterminalsdk.base;

public class TsdkTlsInParam {
    private String caCertPath;
    private String clientCertPath;
    private String clientKeyPath;
    private String clientPrivkeyPwd;

    public String getCaCertPath() {
        return caCertPath;
    }

    public void setCaCertPath(String caCertPath) {
        this.caCertPath = caCertPath;
    }

    public String getClientCertPath() {
        return clientCertPath;
    }

    public void setClientCertPath(String clientCertPath) {
        this.clientCertPath = clientCertPath;
    }

    public String getClientKeyPath() {
        return clientKeyPath;
    }

    public void setClientKeyPath(String clientKeyPath) {
        this.clientKeyPath = clientKeyPath;
    }

    public String getClientPrivkeyPwd() {
        return clientPrivkeyPwd;
    }

    public void setClientPrivkeyPwd(String clientPrivkeyPwd) {
        this.clientPrivkeyPwd = clientPrivkeyPwd;
    }
}
