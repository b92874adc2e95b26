/*
 * Mutable holder for server connection settings: an address, a SIP transport mode, a SIP port and
 * an HTTPS port. toString masks the address and both ports but prints the transport mode as it is.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkNetworkInfoParam {

    private String serverAddr;
    private int sipTransportMode;
    private int sipServerPort;
    private int httpsServerPort;

    public TsdkNetworkInfoParam() {

    }

    @Override
    public String toString() {
        return "TsdkNetworkInfoParam{" +
                "serverAddr='" + TsdkLogHelper.sensitiveInfoFilter(this.serverAddr).get() + '\'' +
                ", sipTransportMode=" + sipTransportMode +
                ", sipServerPort=" + TsdkLogHelper.sensitiveInfoFilter(this.sipServerPort).get() +
                ", httpsServerPort=" + TsdkLogHelper.sensitiveInfoFilter(this.httpsServerPort).get() +
                '}';
    }

    public int getHttpsServerPort() {
        return httpsServerPort;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    public int getSipServerPort() {
        return sipServerPort;
    }

    public int getSipTransportMode() {
        return sipTransportMode;
    }

    public void setHttpsServerPort(int httpsServerPort) {
        this.httpsServerPort = httpsServerPort;
    }

    public void setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
    }

    public void setSipServerPort(int sipServerPort) {
        this.sipServerPort = sipServerPort;
    }

    public void setSipTransportMode(int sipTransportMode) {
        this.sipTransportMode = sipTransportMode;
    }
}
