/*
 * Holds one CA certificate path for an HTTPS TLS certificate setting.
 */
package com.huawei.ecterminalsdk.base;

/**
 * 设置httpsTLS证书参数
 *
 */
public class TsdkHttpsTlsCertParam {

    /**< 证书路径*/
    private String caCertPath;

    @Override
    public String toString() {
        return "TsdkHttpsTlsCertParam{" +
                "caCertPath='" + (caCertPath == null ? "null" : TsdkLogHelper.sensitiveInfoFilter(caCertPath).get()) + '\'' +
                '}';
    }

    public String getCaCertPath() {
        return caCertPath;
    }

    public void setCaCertPath(String caCertPath) {
        this.caCertPath = caCertPath;
    }
}
