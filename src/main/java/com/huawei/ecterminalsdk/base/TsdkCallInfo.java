package com.huawei.ecterminalsdk.base;

/**
 * 表示呼叫信息的结构体
 */
public class TsdkCallInfo {
    /**
     * Fields hold raw ints and strings, and no setter checks ranges, so values such as bandWidth
     * reach readers as given.
     */
    private int callId; /*会话ID*/
    private String peerNumber; /* 呼叫对端号码*/
    private String peerDisplayName; /*呼叫对端名称*/
    private int callState; /*呼叫状态*/
    private int isVideoCall; /*是否视频*/
    private int isFocus; /*是否焦点*/
    private int isSvcCall; /*是否SVC 0：非SVC 1：SVC*/
    private int isCaller; /*是否主席账号 1表示是，0表示否*/
    private String confPasscode; /*会议密码*/
    private String confId; /*会议ID*/
    private int sipAccountId; /*SIP账号id*/
    private int bandWidth; /*码率*/
    private int svcType; /*SVC类型*/
    private String reasonDescription; /*释放呼叫原因描述信息*/
    private int reasonCode; /*错误码*/
    /**
     * ssrcTableStart and ssrcTableEnd have independent setters; no ordering between them is
     * checked here.
     */
    private int ssrcTableStart; /*私有信息：起始值*/
    private int ssrcTableEnd; /*私有信息：结束值*/
    private int isAutoAnswer; /*设置自动应答*/

    /**
     * 无参构造函数
     */
    public TsdkCallInfo() {

    }

    @Override
    public String toString() {
        // callId, sipAccountId and isCaller are ints but still go through sensitiveInfoFilter.
        // reasonDescription is printed unfiltered, and confPasscode is left out of the output.
        return "TsdkCallInfo{" +
            "isVideoCall=" + isVideoCall +
            ", reasonDescription='" + reasonDescription + '\'' +
            ", peerDisplayName='" + TsdkLogHelper.sensitiveInfoFilter(peerDisplayName).get() + '\'' +
            ", callId=" + TsdkLogHelper.sensitiveInfoFilter(callId).get() +
            ", peerNumber='" + TsdkLogHelper.sensitiveInfoFilter(peerNumber).get() + '\'' +
            ", callState=" + callState +
            ", isAutoAnswer=" + isAutoAnswer +
            ", isFocus=" + isFocus +
            ", reasonCode=" + reasonCode +
            ", sipAccountId=" + TsdkLogHelper.sensitiveInfoFilter(sipAccountId).get() +
            ", isCaller=" + TsdkLogHelper.sensitiveInfoFilter(isCaller).get() +
            ", confId='" + TsdkLogHelper.sensitiveInfoFilter(confId).get() + '\'' +
            ", isSvcCall=" + isSvcCall +
            ", bandWidth=" + bandWidth +
            ", svcType=" + svcType +
            ", ssrcTableStart=" + ssrcTableStart +
            ", ssrcTableEnd=" + ssrcTableEnd +
            '}';
    }

    /**
     * 获取码率配置，单位kbps，正整数，取值范围 64-10240
     *
     * @return :bandWidth
     */
    public int getBandWidth() {
        return bandWidth;
    }

    /**
     * 获取呼叫ID
     *
     * @return callId
     */
    public int getCallId() {
        return callId;
    }

    /**
     * 获取呼叫状态
     *
     * @return callState
     */
    public int getCallState() {
        // Returns the raw index; convert it with TsdkCallState.enumOf and check for null, because
        // the int setter accepts values outside that enum.
        return callState;
    }

    /**
     * 获取会议ID
     *
     * @return confId
     */
    public String getConfId() {
        return confId;
    }

    /**
     * 获取会议密码
     *
     * @return confPasscode
     */
    public String getConfPasscode() {
        return confPasscode;
    }

    /**
     * 是否自动接听
     *
     * @return isAutoAnswer
     */
    public int getIsAutoAnswer() {
        return isAutoAnswer;
    }

    /**
     * 是否主席账号 1表示是，0表示否
     *
     * @return isCaller
     */
    public int getIsCaller() {
        return isCaller;
    }

    /**
     * 是否焦点
     *
     * @return isFocus
     */
    public int getIsFocus() {
        return isFocus;
    }

    /**
     * 是否SVC呼叫
     *
     * @return isSvcCall
     */
    public int getIsSvcCall() {
        return isSvcCall;
    }

    /**
     * 是否视频呼叫
     *
     * @return isVideoCall
     */
    public int getIsVideoCall() {
        return isVideoCall;
    }

    /**
     * 对端显示名称
     *
     * @return peerDisplayName
     */
    public String getPeerDisplayName() {
        return peerDisplayName;
    }

    /**
     * 对端号码
     *
     * @return peerNumber
     */
    public String getPeerNumber() {
        return peerNumber;
    }

    /**
     * 错误码
     *
     * @return reasonCode
     */
    public int getReasonCode() {
        return reasonCode;
    }

    /**
     * 错误描述
     *
     * @return reasonDescription
     */
    public String getReasonDescription() {
        return reasonDescription;
    }

    /**
     * SIP账号id
     *
     * @return sipAccountId
     */
    public int getSipAccountId() {
        return sipAccountId;
    }

    /**
     * 私有信息：结束值
     *
     * @return ssrcTableEnd
     */
    public int getSsrcTableEnd() {
        return ssrcTableEnd;
    }

    /**
     * 私有信息：起始值
     *
     * @return ssrcTableStart
     */
    public int getSsrcTableStart() {
        return ssrcTableStart;
    }

    /**
     * SVC类型
     *
     * @return svcType
     */
    public int getSvcType() {
        return svcType;
    }

    /**
     * 设置码率，范围：64-10240
     *
     * @param bandWidth 码率，范围：64-10240
     */
    public void setBandWidth(int bandWidth) {
        // Stored without checking the 64-10240 range named above.
        this.bandWidth = bandWidth;
    }

    /**
     * 设置呼叫状态
     *
     * @param callState 呼叫状态
     */
    public void setCallState(TsdkCallState callState) {
        // A null callState throws NullPointerException; only its index is kept.
        this.callState = callState.getIndex();
    }

    /**
     * 设置呼叫状态
     *
     * @param callState 呼叫状态的int数值
     */
    public void setCallState(int callState) {
        // Accepts any int, including values TsdkCallState does not define; for such a value, say
        // 9, TsdkCallState.enumOf returns null.
        this.callState = callState;
    }

    /**
     * 设置呼叫ID
     *
     * @param callId 呼叫ID
     */
    public void setCallId(int callId) {
        this.callId = callId;
    }

    /**
     * 设置会议ID
     *
     * @param confId 会议ID
     */
    public void setConfId(String confId) {
        this.confId = confId;
    }

    /**
     * 设置会议密码
     *
     * @param confPasscode 会议密码
     */
    public void setConfPasscode(String confPasscode) {
        this.confPasscode = confPasscode;
    }

    /**
     * 设置是否自动接听
     *
     * @param isAutoAnswer 是否自动接听
     */
    public void setIsAutoAnswer(int isAutoAnswer) {
        this.isAutoAnswer = isAutoAnswer;
    }

    /**
     * 设置是否主席账号 1表示是，0表示否
     *
     * @param isCaller 是否主席账号 1表示是，0表示否
     */
    public void setIsCaller(int isCaller) {
        this.isCaller = isCaller;
    }

    /**
     * 设置是否焦点
     *
     * @param isFocus 是否焦点
     */
    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    /**
     * 设置是否SVC
     *
     * @param isSvcCall 设置是否SVC
     */
    public void setIsSvcCall(int isSvcCall) {
        this.isSvcCall = isSvcCall;
    }

    /**
     * 设置是否视频呼叫
     *
     * @param isVideoCall 是否视频呼叫
     */
    public void setIsVideoCall(int isVideoCall) {
        this.isVideoCall = isVideoCall;
    }

    /**
     * 设置对端显示名称
     *
     * @param peerDisplayName 对端显示名称
     */
    public void setPeerDisplayName(String peerDisplayName) {
        this.peerDisplayName = peerDisplayName;
    }

    /**
     * 设置对端号码
     *
     * @param peerNumber 对端号码
     */
    public void setPeerNumber(String peerNumber) {
        this.peerNumber = peerNumber;
    }

    /**
     * 设置错误码
     *
     * @param reasonCode 错误码
     */
    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    /**
     * 设置释放呼叫原因描述信息
     *
     * @param reasonDescription 释放呼叫原因描述信息
     */
    public void setReasonDescription(String reasonDescription) {
        this.reasonDescription = reasonDescription;
    }

    /**
     * 设置SIP账号ID
     *
     * @param sipAccountId SIP账号ID
     */
    public void setSipAccountId(int sipAccountId) {
        this.sipAccountId = sipAccountId;
    }

    /**
     * 私有信息：结束值
     *
     * @param ssrcTableEnd 设置私有信息：结束值
     */
    public void setSsrcTableEnd(int ssrcTableEnd) {
        this.ssrcTableEnd = ssrcTableEnd;
    }

    /**
     * 设置私有信息：起始值
     *
     * @param ssrcTableStart 设置私有信息：起始值
     */
    public void setSsrcTableStart(int ssrcTableStart) {
        this.ssrcTableStart = ssrcTableStart;
    }

    /**
     * 设置SVC类型
     *
     * @param svcType 设置SVC类型
     */
    public void setSvcType(int svcType) {
        this.svcType = svcType;
    }
}
