/*
 * Holds one record of a code, sync type, status, user type, system id and company id, a flag, and
 * a list of SynData entries that carry the same first four string fields; state is set through the
 * full constructor or setters and read back through getters, with no checks or derived values.
 */
package com.melrorix.gmsdk.entity;

import java.util.List;

public class ChildSeal {
    /**
     * Fields have package access, so other classes in this package can read or change them without
     * the getters and setters.
     */
    String code;
    String synType;
    String status;
    String userType;
    String systemId;
    String companyId;
    /**
     * The accessors for this flag are isAllData and setAllData, so bean-style tools see a property
     * named allData.
     */
    boolean isAllData;
    List<SynData> synDataList;


    public ChildSeal() {
    }

    /**
     * Stores each argument as given, so the list reference is shared with the caller and later
     * changes to that list show through getSynDataList.
     */
    public ChildSeal(String code, String synType, String status, String userType, String systemId, String companyId, boolean isAllData, List<SynData> synDataList) {
        this.code = code;
        this.synType = synType;
        this.status = status;
        this.userType = userType;
        this.systemId = systemId;
        this.companyId = companyId;
        this.isAllData = isAllData;
        this.synDataList = synDataList;
    }

    public String getCode() {
        return code;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getStatus() {
        return status;
    }

    public List<SynData> getSynDataList() {
        return synDataList;
    }

    public String getSynType() {
        return synType;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isAllData() {
        return isAllData;
    }

    public void setAllData(boolean allData) {
        isAllData = allData;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSynDataList(List<SynData> synDataList) {
        this.synDataList = synDataList;
    }

    public void setSynType(String synType) {
        this.synType = synType;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
