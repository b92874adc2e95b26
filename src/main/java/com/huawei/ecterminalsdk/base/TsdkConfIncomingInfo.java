/*
 * Describes an incoming conference through isHdConf as an int, the number, group URI, media type,
 * subject and conference id. It can be built empty and filled by setters, or filled at once by the
 * six-argument constructor. In both paths the media type arrives as a TsdkConfMediaType but is
 * kept as its int index, which is what getConfMediaType returns.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkConfIncomingInfo {
    private int isHdConf;
    private String number;
    private String groupUri;
    private int confMediaType;
    private String subject;
    private String confId;

    /**
     * Leaves the int fields at 0 and the strings at null until the setters run.
     */
    public TsdkConfIncomingInfo() {
    }

    @Override
    public String toString() {
        return "TsdkConfIncomingInfo{" +
            "isHdConf=" + this.isHdConf +
            ", number='" + TsdkLogHelper.sensitiveInfoFilter(this.number).get() + '\'' +
            ", groupUri='" + TsdkLogHelper.sensitiveInfoFilter(this.groupUri).get() + '\'' +
            ", confMediaType=" + this.confMediaType +
            ", subject='" + TsdkLogHelper.sensitiveInfoFilter(this.subject).get() + '\'' +
            ", confId='" + TsdkLogHelper.sensitiveInfoFilter(this.confId).get() + '\'' +
            '}';
    }

    /**
     * Copies each argument straight into its field; pConfMediaType must not be null, because
     * getIndex is called on it.
     */
    public TsdkConfIncomingInfo(int pIsHdConf, String pNumber, String pGroupUri, TsdkConfMediaType pConfMediaType,
                                String pSubject, String pConfId) {
        this.isHdConf = pIsHdConf;
        this.number = pNumber;
        this.groupUri = pGroupUri;
        this.confMediaType = pConfMediaType.getIndex();
        this.subject = pSubject;
        this.confId = pConfId;
    }

    public String getConfId() {
        return confId;
    }

    public int getConfMediaType() {
        return confMediaType;
    }

    public String getGroupUri() {
        return groupUri;
    }

    public int getIsHdConf() {
        return isHdConf;
    }

    public String getNumber() {
        return number;
    }

    public String getSubject() {
        return subject;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    /**
     * Converts to the int index at once, so the enum itself is not kept; a null argument throws
     * NullPointerException.
     */
    public void setConfMediaType(TsdkConfMediaType confMediaType) {
        this.confMediaType = confMediaType.getIndex();
    }

    public void setGroupUri(String groupUri) {
        this.groupUri = groupUri;
    }

    public void setIsHdConf(int isHdConf) {
        this.isHdConf = isHdConf;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
