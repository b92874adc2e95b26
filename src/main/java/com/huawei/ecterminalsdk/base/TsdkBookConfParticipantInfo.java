/*
 * Carries one external participant of a booked conference as six string fields, with plain getters
 * and setters and no checks on content. toString reports uri, name, email and organizationName
 * only after passing them through TsdkLogHelper.sensitiveInfoFilter. terminalType and terminalRate
 * are printed directly, the latter under the label rate.
 */
package com.huawei.ecterminalsdk.base;

/**
 * 预约会议外部与会者信息结构体
 */
public class TsdkBookConfParticipantInfo {

    private String uri;
    private String name;
    private String email;
    private String organizationName;
    private String terminalType;
    /**
     * Kept as a string rather than a number; nothing in this class parses it.
     */
    private String terminalRate;

    /**
     * 无参构造函数
     */
    public TsdkBookConfParticipantInfo() {

    }

    /**
     * terminalRate is logged under the label rate, not its field name. For the two unfiltered
     * fields, a null value becomes the text null through string concatenation.
     */
    @Override
    public String toString() {
        return "TsdkBookConfParticipantInfo{" +
            "uri='" + TsdkLogHelper.sensitiveInfoFilter(uri).get() + '\'' +
            ", name='" + TsdkLogHelper.sensitiveInfoFilter(name).get() + '\'' +
            ", email='" + TsdkLogHelper.sensitiveInfoFilter(email).get() + '\'' +
            ", organizationName='" + TsdkLogHelper.sensitiveInfoFilter(organizationName).get() + '\'' +
            ", terminalType='" + terminalType + '\'' +
            ", rate=" + terminalRate +
            '}';
    }

    /**
     * 获取用户email.
     *
     * @return email
     */
    public String getEmail() {
        return email;
    }

    /**
     * 获取用户名称
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * 获取用户所属机构
     *
     * @return organizationName
     */
    public String getOrganizationName() {
        return organizationName;
    }

    /**
     * 获取用户终端协商速率
     *
     * @return terminalRate
     */
    public String getTerminalRate() {
        return terminalRate;
    }

    /**
     * 获取用户终端类型.
     *
     * @return terminalType
     */
    public String getTerminalType() {
        return terminalType;
    }

    /**
     * 获取用户号码
     *
     * @return uri
     */
    public String getUri() {
        return uri;
    }

    /**
     * 设置用户email信息.
     *
     * @param email 用户email信息
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 设置用户名称信息
     *
     * @param name 用户名称信息
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置用户所属机构信息
     *
     * @param organizationName 用户所属机构信息
     */
    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    /**
     * 设置用户终端协商速率信息
     *
     * @param terminalRate 用户终端协商速率信息
     */
    public void setTerminalRate(String terminalRate) {
        this.terminalRate = terminalRate;
    }

    /**
     * 设置用户终端类型信息.
     *
     * @param terminalType 用户终端类型信息
     */
    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    /**
     * 设置用户号码信息
     *
     * @param uri 用户号码信息
     */
    public void setUri(String uri) {
        // Stored as given; whether uri, name or email is present is not checked in this class.
        this.uri = uri;
    }
}
