// Stand-in for the push SDK (not served): a vendor channel token.
package com.brinomex.privates.push.api;

public class PlatformTokenMessage {
    final int platform;
    final String token;

    public PlatformTokenMessage(int platform, String token) {
        this.platform = platform;
        this.token = token;
    }

    public int getPlatform() { return platform; }
    public String getToken() { return token; }
}
