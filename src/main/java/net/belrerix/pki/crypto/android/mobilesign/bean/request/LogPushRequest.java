/*
 * Collects the fields of a log push: application code and name, certificate content, a handling
 * time, request content, and Integer codes for seal type, source and type. Each field has its own
 * getter and setter with no conversion.
 */
package net.belrerix.pki.crypto.android.mobilesign.bean.request;

public class LogPushRequest {

    String applicationCode;
    String applicationName;
    String certContent;
    /**
     * dealTime is a Long here, while SubmitBusinessDataResultRequest and
     * UploadCertAndSealParamRequest keep dealTime as a String, so moving a value between them
     * needs a conversion.
     */
    Long dealTime;
    String requestContent;
    Integer sealType;
    /**
     * source and type are nullable Integer codes with no range defined in this class, so any
     * integer or null is accepted.
     */
    Integer source;
    Integer type;

    public String getApplicationCode() {
        return applicationCode;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getCertContent() {
        return certContent;
    }

    public Long getDealTime() {
        return dealTime;
    }

    public String getRequestContent() {
        return requestContent;
    }

    public Integer getSealType() {
        return sealType;
    }

    public Integer getSource() {
        return source;
    }

    public Integer getType() {
        return type;
    }

    public void setApplicationCode(String applicationCode) {
        this.applicationCode = applicationCode;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setCertContent(String certContent) {
        this.certContent = certContent;
    }

    public void setDealTime(Long dealTime) {
        this.dealTime = dealTime;
    }

    public void setRequestContent(String requestContent) {
        this.requestContent = requestContent;
    }

    public void setSealType(Integer sealType) {
        this.sealType = sealType;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
