/*
 * Pairs a participant uri with a display name for a booking, using plain getters and setters, no
 * validation, and a log form that filters both values.
 */
package com.huawei.ecterminalsdk.base;

/**
 * 预约会议与会者信息（标准会议）
 */
public class TsdkBookParticipantBaseInfo {

    /**
     * The class has only the implicit no-argument constructor, so both fields start null.
     */
    private String participantsUri;
    private String participantsName;

    /**
     * Prints the name before the uri, the reverse of field order, and passes both through
     * TsdkLogHelper.sensitiveInfoFilter.
     */
    @Override
    public String toString() {
        return "TsdkBookParticipantBaseInfo{" +
            "participantsName='" + TsdkLogHelper.sensitiveInfoFilter(participantsName).get() + '\'' +
            ", participantsUri='" + TsdkLogHelper.sensitiveInfoFilter(participantsUri).get() + '\'' +
            '}';
    }

    /**
     * 获取与会者名称
     *
     * @return participantsName
     */
    public String getParticipantsName() {
        return participantsName;
    }

    /**
     * 获取与会者号码，也可以填写email.
     *
     * @return participantsUri
     */
    public String getParticipantsUri() {
        return participantsUri;
    }

    /**
     * 设置与会者名称
     *
     * @param participantsName 与会者名称
     */
    public void setParticipantsName(String participantsName) {
        this.participantsName = participantsName;
    }

    /**
     * 设置与会者号码,也可以填写email.
     *
     * @param participantsUri 与会者号码,也可以填写email.
     */
    public void setParticipantsUri(String participantsUri) {
        this.participantsUri = participantsUri;
    }
}
