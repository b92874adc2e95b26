/*
 * Holds one LDAP contact record as fifteen String fields with a getter and setter each and no
 * other logic. It implements Serializable, and since every field is a String the default Java
 * serialization writes all of them. toString prints only six fields, attendeeType, name, ucAcc,
 * userName, vmrIdentityNumber and terminalType, passing the middle four through the log helper's
 * filter; the other nine, including email, mobile and officePhone, never appear in it.
 */
package com.huawei.ecterminalsdk.base;

import java.io.Serializable;

/**
 * ldap联系人字段信息类
 *
 */
public class TsdkLdapContactsInfo implements Serializable {
    /**< 与会方类型*/
    private String attendeeType;

    /**< 公司名称*/
    private String corpName;

    /**< 部门名称*/
    private String deptName;

    /**< email*/
    private String email;

    /**< 传真*/
    private String fax;

    /**< 性别*/
    private String gender;

    /**< 手机号*/
    private String mobile;

    /**< 名字*/
    private String name;

    /**< 固话号*/
    private String officePhone;

    /**< 终端类型*/
    private String terminalType;

    /**< 最大接入带宽*/
    private String tpSpeed;

    /**< uc账号*/
    private String ucAcc;

    /**< 用户名*/
    private String userName;

    /**< 会议ID*/
    private String vmrIdentityNumber;

    /**< 公司网站*/
    private String webSite;

    @Override
    public String toString() {
        // attendeeType and terminalType print raw, so a null shows as null rather than going
        // through the filter.
        return "TsdkLdapContactsInfo{" +
                "attendeeType='" + attendeeType + '\'' +
                ", name='" + TsdkLogHelper.sensitiveInfoFilter(name).get() + '\'' +
                ", ucAcc='" + TsdkLogHelper.sensitiveInfoFilter(ucAcc).get() + '\'' +
                ", userName='" + TsdkLogHelper.sensitiveInfoFilter(userName).get() + '\'' +
                ", vmrIdentityNumber='" + TsdkLogHelper.sensitiveInfoFilter(vmrIdentityNumber).get() + '\'' +
                ", terminalType='" + terminalType + '\'' +
                '}';
    }

    public String getAttendeeType() {
        return attendeeType;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    /**
     * gender is free text; no value set here is checked.
     */
    public String getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * name, userName and ucAcc are three independent fields; setting one leaves the others
     * unchanged.
     */
    public String getName() {
        return name;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public String getTerminalType() {
        return terminalType;
    }

    /**
     * tpSpeed is a String, so any numeric bandwidth must be parsed by the caller.
     */
    public String getTpSpeed() {
        return tpSpeed;
    }

    public String getUcAcc() {
        return ucAcc;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns the value stored by setVmrIdentityNumber, whose parameter is named vmrIdNum.
     */
    public String getVmrIdentityNumber() {
        return vmrIdentityNumber;
    }

    public String getWebSite() {
        return webSite;
    }

    /**
     * None of the setters validate or trim input; null is stored as is.
     */
    public void setAttendeeType(String attendeeType) {
        this.attendeeType = attendeeType;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public void setTpSpeed(String tpSpeed) {
        this.tpSpeed = tpSpeed;
    }

    public void setUcAcc(String ucAcc) {
        this.ucAcc = ucAcc;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Stores vmrIdNum as given, including null or an empty string.
     */
    public void setVmrIdentityNumber(String vmrIdNum) {
        this.vmrIdentityNumber = vmrIdNum;
    }

    /**
     * Last of the setters; webSite is kept only for getWebSite and is not part of toString.
     */
    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }
}
