package com.melrorix.gmsdk.request;

/**
 * An authorization the former legal representative handed out, to be renewed on takeover.
 */
public class OldLegalAuthInfo {
    private String licenseeId;
    private String roleType;
    private String sealTypeCode;
    private String sealTypeName;

    public String getLicenseeId() {
        return licenseeId;
    }

    public void setLicenseeId(String licenseeId) {
        this.licenseeId = licenseeId;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getSealTypeCode() {
        return sealTypeCode;
    }

    public void setSealTypeCode(String sealTypeCode) {
        this.sealTypeCode = sealTypeCode;
    }

    public String getSealTypeName() {
        return sealTypeName;
    }

    public void setSealTypeName(String sealTypeName) {
        this.sealTypeName = sealTypeName;
    }
}
