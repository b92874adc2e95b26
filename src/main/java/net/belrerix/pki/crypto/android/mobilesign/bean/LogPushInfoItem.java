/*
 * Groups four String fields about a pushed log entry: a certificate SHA-256 value, project id,
 * project mode and push date. Nothing is parsed or checked, so each getter returns what its setter
 * last stored, or null.
 */
package net.belrerix.pki.crypto.android.mobilesign.bean;

public class LogPushInfoItem {

    String certSha256;

    String projectId;

    String projectMode;

    /**
     * pushDate is free text, so its format is whatever the caller supplies.
     */
    String pushDate;

    public String getCertSha256() {
        return certSha256;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectMode() {
        return projectMode;
    }

    public String getPushDate() {
        return pushDate;
    }

    public void setCertSha256(String certSha256) {
        this.certSha256 = certSha256;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectMode(String projectMode) {
        this.projectMode = projectMode;
    }

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }
}
