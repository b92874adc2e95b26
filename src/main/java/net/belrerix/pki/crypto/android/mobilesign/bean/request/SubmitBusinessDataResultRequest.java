/*
 * Reports a result with an app status and message, certificate content, a list of
 * MobileSignBusinessDataModel entries, a deal time, a token and a version. It shares the status,
 * message, certificate, time, token and version fields with UploadCertAndSealParamRequest, but
 * carries a data list instead of seal content.
 */
package net.belrerix.pki.crypto.android.mobilesign.bean.request;

import java.util.List;

import net.belrerix.pki.crypto.android.constant.MobileSignBusinessDataModel;

public class SubmitBusinessDataResultRequest {

    String appMessage;
    /**
     * Primitive int, so a request built without setAppStatus reports 0.
     */
    int appStatus;
    String certContent;

    /**
     * setDataAbstracts keeps the caller's list reference, so later changes to that list show
     * through getDataAbstracts.
     */
    List<MobileSignBusinessDataModel> dataAbstracts;
    String dealTime;
    String token;
    String version;

    public String getAppMessage() {
        return appMessage;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public String getCertContent() {
        return certContent;
    }

    public List<MobileSignBusinessDataModel> getDataAbstracts() {
        return dataAbstracts;
    }

    public String getDealTime() {
        return dealTime;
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

    public void setDataAbstracts(List<MobileSignBusinessDataModel> dataAbstracts) {
        this.dataAbstracts = dataAbstracts;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
