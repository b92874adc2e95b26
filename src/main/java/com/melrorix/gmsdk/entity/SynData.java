/*
 * Plain holder for four strings (code, sync type, status and user type) matching the first four
 * fields of ChildSeal, which keeps a list of these entries.
 */
package com.melrorix.gmsdk.entity;

public class SynData {

    private String code;
    private String synType;
    private String status;
    private String userType;

    /**
     * Leaves every field null until the setters are called.
     */
    public SynData() {
    }

    public SynData(String code, String synType, String status, String userType) {
        this.code = code;
        this.synType = synType;
        this.status = status;
        this.userType = userType;
    }

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getSynType() {
        return synType;
    }

    public String getUserType() {
        return userType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSynType(String synType) {
        this.synType = synType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
