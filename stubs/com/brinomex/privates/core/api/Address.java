// Stand-in for the push SDK (not served): the push server address the app configures.
package com.brinomex.privates.core.api;

public class Address {
    String defaultIp;
    int defaultPort;
    String defaultReportUrl;

    public Address setDefaultIp(String ip) { defaultIp = ip; return this; }
    public Address setDefaultPort(int port) { defaultPort = port; return this; }
    public Address setDefaultReportUrl(String url) { defaultReportUrl = url; return this; }
    public String getDefaultIp() { return defaultIp; }
    public int getDefaultPort() { return defaultPort; }
    public String getDefaultReportUrl() { return defaultReportUrl; }
}
