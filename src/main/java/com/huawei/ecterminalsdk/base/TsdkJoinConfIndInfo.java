/*
 * Carries the details of a conference-join notification: call id, conference id, rejoin and HD
 * flags, media type and environment type. The two type fields are stored as ints, set from enums
 * through their getIndex values and read back as raw numbers.
 */
package com.huawei.ecterminalsdk.base;

/**
 * 入会通知信息
 *
 */

public class TsdkJoinConfIndInfo {
    /**< 是否重连会议*/
    private int isRejoinConf;

    /**< 呼叫ID*/
    private int callId;

    /**< 会议ID*/
    private String confId;

    /**< 是否高清会议*/
    private int isHdConf;

    /**< 会议类型*/
    private int confMediaType;

    /**< TSDK_E_CONF_ENV_TYPE,会议环境类型*/
    private int confEnvType;

    public TsdkJoinConfIndInfo() {
    }

    @Override
    public String toString() {
        return "TsdkJoinConfIndInfo{" +
                "confEnvType=" + confEnvType +
                ", callId=" + TsdkLogHelper.sensitiveInfoFilter(callId).get() +
                ", isHdConf=" + isHdConf +
                ", confMediaType=" + confMediaType +
                ", confId=" + confId +
                ", isRejoinConf=" + isRejoinConf +
                '}';
    }

    public int getCallId() {
        return callId;
    }

    public int getConfEnvType() {
        return confEnvType;
    }

    public String getConfId() {
        return confId;
    }

    public int getConfMediaType() {
        return confMediaType;
    }

    public int getIsHdConf() {
        return isHdConf;
    }

    public int getIsRejoinConf() {
        return isRejoinConf;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    /**
     * Stores confEnvType.getIndex(); passing null throws NullPointerException.
     */
    public void setConfEnvType(TsdkConfEnvType confEnvType) {
        this.confEnvType = confEnvType.getIndex();
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    /**
     * Same conversion for TsdkConfMediaType, also failing with NullPointerException on null.
     */
    public void setConfMediaType(TsdkConfMediaType confType) {
        this.confMediaType = confType.getIndex();
    }

    public void setIsHdConf(int isHdConf) {
        this.isHdConf = isHdConf;
    }

    /**
     * An int flag; before this runs it reads 0.
     */
    public void setIsRejoinConf(int isRejoinConf) {
        this.isRejoinConf = isRejoinConf;
    }
}
