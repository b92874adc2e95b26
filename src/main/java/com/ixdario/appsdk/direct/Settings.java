package com.ixdario.appsdk.direct;

/**
 * Server settings for RequestController: base URL of the MFAS server and the cloud licence pair.
 */
public class Settings {
    public String cloudKey;
    public String cloudSecret;
    public String urlMFAS;
}
