// Stand-in for the WiiAuth liveness SDK's result entity (vendor SDK, not served).
package cn.obdavio.sdk.wiiauth.entities;

public class AuthResultContent {
    private final int retCode;
    private final String retMessage;
    private final String certToken;

    public AuthResultContent(int retCode, String retMessage, String certToken) {
        this.retCode = retCode;
        this.retMessage = retMessage;
        this.certToken = certToken;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public String getCertToken() {
        return certToken;
    }
}
