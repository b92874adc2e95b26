/*
 * Carries a certificate and a seal as text, with an app status and message, a deal time, a token
 * and a version. appMessage and appStatus are package-private while the rest are private, so
 * classes in this package can reach the first two directly but need the accessors for the others.
 */
package net.belrerix.pki.crypto.android.mobilesign.bean.request;

public class UploadCertAndSealParamRequest {

    String appMessage;
    /**
     * Defaults to 0 when never set, since it is a primitive int.
     */
    int appStatus;
    private String certContent;
    private String dealTime;

    /**
     * Held as a String like certContent; no encoding is applied or checked here.
     */
    private String sealContent;

    private String token;
    private String version;

    public String getAppMessage() {
        return appMessage;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public String getCertContent() {
        return certContent;
    }

    public String getDealTime() {
        return dealTime;
    }

    public String getSealContent() {
        return sealContent;
    }

    public String getToken() {
        return token;
    }

    public String getVersion() {
        return version;
    }

    public void setAppMessage(String appMessage) {
        this.appMessage = appMessage;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public void setCertContent(String certContent) {
        this.certContent = certContent;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public void setSealContent(String sealContent) {
        this.sealContent = sealContent;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
