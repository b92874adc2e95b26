/*
 * Holds the state of one call as plain fields: numeric codes and text attributes, TupBool flags,
 * and audio, video and data stream records. Each value is written through a one-argument set
 * method and read back either through a get method or through a set-named method that takes no
 * argument and returns the field. Nothing is checked or converted on the way in or out, so every
 * field keeps the Java default of 0 or null until written. CallInfoToString renders the numeric
 * and text attributes, in declaration order, into one string.
 */
package object;

import common.TupBool;

public class StreamInfo {
    /**
     * Fields have package access, so any class in the object package can read or write them
     * directly, bypassing the accessors.
     */
    int ulSipAccountID;
    int ulCallID;
    int enCallType;
    int enCallState;
    String acTelNum;
    String acDomainIp;
    String acDisplayName;
    int ulReasonCode;
    /**
     * An int kept apart from the TupBool isIn declared below; writing one leaves the other
     * unchanged.
     */
    int bIsIn;
    int bIsPassiveEnd;
    int enAlertType;
    int bIsAccept;
    int bIsTimeout;
    int bIsInLocalConf;
    int bIsInBridgeConf;
    int bCompletedElsewhere;
    int bIsAutoAnswer;
    int ulAutoAnswerTime;
    int ulCause;
    String szPresetMsg;
    int bIsPaging;
    int bHaveSDP;
    int bIsPAIHeader;
    int enUriType;
    int bIsFwdCallForbidden;
    int bIsFwdCall;
    String acFwdFromNum;
    String acFwdFromName;
    String acTelNumTel;
    String acDisplayNameTel;
    int bIsShareLine;
    int ulSCALineID;
    int ulBossLineID;
    int bIsReplace;
    int ulReplaceID;
    String acBossNum;
    int ulRmtCtrl;
    int ulSwitchId;
    int bIsFocus;
    String acServerConfType;
    String acServerConfID;
    int ulOrientType;
    String acLocalAddr;
    String acRemoteAddr;
    int enAudioSendMode;
    int enVideoSendMode;
    int enDataSendMode;
    int ulConfMediaType;
    int enConfTopology;
    int bIsRmtLyncTerminal;
    /**
     * From here to remoteNum, the fields are reached through get methods and are not written by
     * CallInfoToString.
     */
    TupBool isIn;
    AudioStreamInfo audioStreamInfo;
    //视频流的信息
    VideoStreamInfo videoStreamInfo;
    //数据流的信息
    VideoStreamInfo dataStreamInfo;
    /**
     * Stored and returned unchanged through getCtValue and setCtValue; no other member reads it.
     */
    int ctValue;
    TupBool isEndCall;
    String localIP;
    String localNum;
    String remoteNum;

    /**
     * Returns the stored reference, so changes made to the returned object are seen by this
     * StreamInfo too.
     */
    public AudioStreamInfo getAudioStreamInfo() {
        return audioStreamInfo;
    }

    public int getCtValue() {
        return ctValue;
    }

    public VideoStreamInfo getDataStreamInfo() {
        return dataStreamInfo;
    }

    /**
     * Returns null until setIsEndCall has been called, since the field has no initializer.
     */
    public TupBool getIsEndCall() {
        return isEndCall;
    }

    /**
     * Reads the TupBool isIn; the int bIsIn is read back through setIsIn() instead.
     */
    public TupBool getIsIn() {
        return isIn;
    }

    public String getLocalIP() {
        return localIP;
    }

    public String getLocalNum() {
        return localNum;
    }

    public String getRemoteNum() {
        return remoteNum;
    }

    public VideoStreamInfo getVideoStreamInfo() {
        return videoStreamInfo;
    }

    /**
     * Every one-argument setter stores its argument unchanged; the int codes get no range check,
     * so any value, negative included, is kept as given.
     */
    public void setAlertType(int enAlertType) {
        this.enAlertType = enAlertType;
    }

    public void setAudioSendMode(int enAudioSendMode) {
        this.enAudioSendMode = enAudioSendMode;
    }

    /**
     * Stores the reference, not a copy, so the caller and this object share the same
     * AudioStreamInfo.
     */
    public void setAudioStreamInfo(AudioStreamInfo audioStreamInfo) {
        this.audioStreamInfo = audioStreamInfo;
    }

    public void setAutoAnswerTime(int ulAutoAnswerTime) {
        this.ulAutoAnswerTime = ulAutoAnswerTime;
    }

    public void setBossNum(String acBossNum) {
        this.acBossNum = acBossNum;
    }

    public void setCallID(int ulCallID) {
        this.ulCallID = ulCallID;
    }

    public void setCallState(int enCallState) {
        this.enCallState = enCallState;
    }

    public void setCallType(int enCallType) {
        this.enCallType = enCallType;
    }

    public void setCause(int ulCause) {
        this.ulCause = ulCause;
    }

    public void setCompletedElsewhere(int bCompletedElsewhere) {
        this.bCompletedElsewhere = bCompletedElsewhere;
    }

    public void setConfMediaType(int ulConfMediaType) {
        this.ulConfMediaType = ulConfMediaType;
    }

    public void setConfTopology(int enConfTopology) {
        this.enConfTopology = enConfTopology;
    }

    public void setCtValue(int ctValue) {
        this.ctValue = ctValue;
    }

    public void setDataSendMode(int enDataSendMode) {
        this.enDataSendMode = enDataSendMode;
    }

    public void setDataStreamInfo(VideoStreamInfo dataStreamInfo) {
        this.dataStreamInfo = dataStreamInfo;
    }

    public void setDisplayName(String acDisplayName) {
        this.acDisplayName = acDisplayName;
    }

    public void setDisplayNameTel(String acDisplayNameTel) {
        this.acDisplayNameTel = acDisplayNameTel;
    }

    public void setDomainIp(String acDomainIp) {
        this.acDomainIp = acDomainIp;
    }

    public void setFwdFromName(String acFwdFromName) {
        this.acFwdFromName = acFwdFromName;
    }

    public void setFwdFromNum(String acFwdFromNum) {
        this.acFwdFromNum = acFwdFromNum;
    }

    public void setHaveSDP(int bHaveSDP) {
        this.bHaveSDP = bHaveSDP;
    }

    public void setIsAccept(int bIsAccept) {
        this.bIsAccept = bIsAccept;
    }

    public void setIsAutoAnswer(int bIsAutoAnswer) {
        this.bIsAutoAnswer = bIsAutoAnswer;
    }

    public void setIsEndCall(TupBool isEndCall) {
        this.isEndCall = isEndCall;
    }

    public void setIsFocus(int bIsFocus) {
        this.bIsFocus = bIsFocus;
    }

    public void setIsFwdCall(int bIsFwdCall) {
        this.bIsFwdCall = bIsFwdCall;
    }

    public void setIsFwdCallForbidden(int bIsFwdCallForbidden) {
        this.bIsFwdCallForbidden = bIsFwdCallForbidden;
    }

    /**
     * This overload writes the int bIsIn; Java picks it for an int argument, so setIsIn(1) and
     * setIsIn(someTupBool) change different fields.
     */
    public void setIsIn(int bIsIn) {
        this.bIsIn = bIsIn;
    }

    /**
     * Writes the TupBool isIn, which getIsIn returns; it does not touch bIsIn.
     */
    public void setIsIn(TupBool isIn) {
        this.isIn = isIn;
    }

    public void setIsInBridgeConf(int bIsInBridgeConf) {
        this.bIsInBridgeConf = bIsInBridgeConf;
    }

    public void setIsInLocalConf(int bIsInLocalConf) {
        this.bIsInLocalConf = bIsInLocalConf;
    }

    public void setIsPAIHeader(int bIsPAIHeader) {
        this.bIsPAIHeader = bIsPAIHeader;
    }

    public void setIsPaging(int bIsPaging) {
        this.bIsPaging = bIsPaging;
    }

    public void setIsPassiveEnd(int bIsPassiveEnd) {
        this.bIsPassiveEnd = bIsPassiveEnd;
    }

    public void setIsReplace(int bIsReplace) {
        this.bIsReplace = bIsReplace;
    }

    public void setIsRmtLyncTerminal(int bIsRmtLyncTerminal) {
        this.bIsRmtLyncTerminal = bIsRmtLyncTerminal;
    }

    public void setIsShareLine(int bIsShareLine) {
        this.bIsShareLine = bIsShareLine;
    }

    public void setIsTimeout(int bIsTimeout) {
        this.bIsTimeout = bIsTimeout;
    }

    public void setLocalAddr(String acLocalAddr) {
        this.acLocalAddr = acLocalAddr;
    }

    /**
     * localIP, localNum and remoteNum are read back through get methods, unlike the call
     * attributes above.
     */
    public void setLocalIP(String localIP) {
        this.localIP = localIP;
    }

    public void setLocalNum(String localNum) {
        this.localNum = localNum;
    }

    public void setOrientType(int ulOrientType) {
        this.ulOrientType = ulOrientType;
    }

    public void setPresetMsg(String szPresetMsg) {
        this.szPresetMsg = szPresetMsg;
    }

    public void setReasonCode(int ulReasonCode) {
        this.ulReasonCode = ulReasonCode;
    }

    public void setRemoteAddr(String acRemoteAddr) {
        this.acRemoteAddr = acRemoteAddr;
    }

    public void setRemoteNum(String remoteNum) {
        this.remoteNum = remoteNum;
    }

    public void setReplaceID(int ulReplaceID) {
        this.ulReplaceID = ulReplaceID;
    }

    public void setRmtCtrl(int ulRmtCtrl) {
        this.ulRmtCtrl = ulRmtCtrl;
    }

    public void setSCALineID(int ulSCALineID) {
        this.ulSCALineID = ulSCALineID;
    }

    public void setServerConfID(String acServerConfID) {
        this.acServerConfID = acServerConfID;
    }

    public void setServerConfType(String acServerConfType) {
        this.acServerConfType = acServerConfType;
    }

    public void setSipAccountID(int ulSipAccountID) {
        this.ulSipAccountID = ulSipAccountID;
    }

    public void setSwitchId(int ulSwitchId) {
        this.ulSwitchId = ulSwitchId;
    }

    public void setTelNum(String acTelNum) {
        this.acTelNum = acTelNum;
    }

    public void setTelNumTel(String acTelNumTel) {
        this.acTelNumTel = acTelNumTel;
    }

    public void setUriType(int enUriType) {
        this.enUriType = enUriType;
    }

    public void setVideoSendMode(int enVideoSendMode) {
        this.enVideoSendMode = enVideoSendMode;
    }

    public void setVideoStreamInfo(VideoStreamInfo videoStreamInfo) {
        this.videoStreamInfo = videoStreamInfo;
    }

    /**
     * Stores ulBossLineID; setossLineID() returns it.
     */
    public void setossLineID(int ulBossLineID) {
        this.ulBossLineID = ulBossLineID;
    }

    /**
     * Returns enAlertType without changing it; from here on, each set-named method without an
     * argument reads the field written by its one-argument namesake, so after setCallID(7),
     * setCallID() returns 7.
     */
    public int setAlertType() {
        return enAlertType;
    }

    public int setAudioSendMode() {
        return enAudioSendMode;
    }

    public int setAutoAnswerTime() {
        return ulAutoAnswerTime;
    }

    public String setBossNum() {
        return acBossNum;
    }

    public int setCallID() {
        return ulCallID;
    }

    public int setCallState() {
        return enCallState;
    }

    public int setCallType() {
        return enCallType;
    }

    public int setCause() {
        return ulCause;
    }

    public int setCompletedElsewhere() {
        return bCompletedElsewhere;
    }

    public int setConfMediaType() {
        return ulConfMediaType;
    }

    public int setConfTopology() {
        return enConfTopology;
    }

    public int setDataSendMode() {
        return enDataSendMode;
    }

    /**
     * String readers return null for a field never written, since these fields have no
     * initializer.
     */
    public String setDisplayName() {
        return acDisplayName;
    }

    public String setDisplayNameTel() {
        return acDisplayNameTel;
    }

    public String setDomainIp() {
        return acDomainIp;
    }

    public String setFwdFromName() {
        return acFwdFromName;
    }

    public String setFwdFromNum() {
        return acFwdFromNum;
    }

    public int setHaveSDP() {
        return bHaveSDP;
    }

    public int setIsAccept() {
        return bIsAccept;
    }

    public int setIsAutoAnswer() {
        return bIsAutoAnswer;
    }

    public int setIsFocus() {
        return bIsFocus;
    }

    public int setIsFwdCall() {
        return bIsFwdCall;
    }

    public int setIsFwdCallForbidden() {
        return bIsFwdCallForbidden;
    }

    /**
     * Returns the int bIsIn, not the TupBool returned by getIsIn.
     */
    public int setIsIn() {
        return bIsIn;
    }

    public int setIsInBridgeConf() {
        return bIsInBridgeConf;
    }

    public int setIsInLocalConf() {
        return bIsInLocalConf;
    }

    public int setIsPAIHeader() {
        return bIsPAIHeader;
    }

    public int setIsPaging() {
        return bIsPaging;
    }

    public int setIsPassiveEnd() {
        return bIsPassiveEnd;
    }

    public int setIsReplace() {
        return bIsReplace;
    }

    public int setIsShareLine() {
        return bIsShareLine;
    }

    public int setIsTimeout() {
        return bIsTimeout;
    }

    public String setLocalAddr() {
        return acLocalAddr;
    }

    public int setOrientType() {
        return ulOrientType;
    }

    public String setPresetMsg() {
        return szPresetMsg;
    }

    /**
     * Returns the value exactly as stored by setReasonCode(int), with no mapping of the code.
     */
    public int setReasonCode() {
        return ulReasonCode;
    }

    public String setRemoteAddr() {
        return acRemoteAddr;
    }

    public int setReplaceID() {
        return ulReplaceID;
    }

    public int setRmtCtrl() {
        return ulRmtCtrl;
    }

    public int setSCALineID() {
        return ulSCALineID;
    }

    public String setServerConfID() {
        return acServerConfID;
    }

    public String setServerConfType() {
        return acServerConfType;
    }

    public int setSipAccountID() {
        return ulSipAccountID;
    }

    public int setSwitchId() {
        return ulSwitchId;
    }

    public String setTelNum() {
        return acTelNum;
    }

    public String setTelNumTel() {
        return acTelNumTel;
    }

    public int setUriType() {
        return enUriType;
    }

    public int setVideoSendMode() {
        return enVideoSendMode;
    }

    /**
     * Returns ulBossLineID, the value stored by setossLineID(int).
     */
    public int setossLineID() {
        return ulBossLineID;
    }

    /**
     * Builds the text by writing each field's name directly followed by its value, with no
     * separator, between a TupCall_CallInfo[ prefix and a closing bracket. With ulSipAccountID 1,
     * ulCallID 5 and nothing else written, the output begins
     * TupCall_CallInfo[ulSipAccountID1ulCallID5enCallType0enCallState0acTelNumnull, because
     * StringBuilder.append writes a null String as the four letters null.
     */
    public String CallInfoToString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("TupCall_CallInfo[");

        // Names and values run together, so the name text is the only marker of where each value
        // begins; a new field needs both its name and its value appended in the same way.
        sb.append("ulSipAccountID");
        sb.append(ulSipAccountID);
        sb.append("ulCallID");
        sb.append(ulCallID);
        sb.append("enCallType");
        sb.append(enCallType);
        sb.append("enCallState");
        sb.append(enCallState);
        // String fields are appended as they are; an empty string adds nothing, leaving acTelNum
        // followed straight by acDomainIp.
        sb.append("acTelNum");
        sb.append(acTelNum);
        sb.append("acDomainIp");
        sb.append(acDomainIp);
        sb.append("acDisplayName");
        sb.append(acDisplayName);
        sb.append("ulReasonCode");
        sb.append(ulReasonCode);
        // The int bIsIn is written here; the TupBool isIn is not part of this text.
        sb.append("bIsIn");
        sb.append(bIsIn);
        sb.append("bIsPassiveEnd");
        sb.append(bIsPassiveEnd);
        sb.append("enAlertType");
        sb.append(enAlertType);
        sb.append("bIsAccept");
        sb.append(bIsAccept);
        sb.append("bIsTimeout");
        sb.append(bIsTimeout);
        sb.append("bIsInLocalConf");
        sb.append(bIsInLocalConf);
        sb.append("bIsInBridgeConf");
        sb.append(bIsInBridgeConf);
        sb.append("bCompletedElsewhere");
        sb.append(bCompletedElsewhere);
        sb.append("bIsAutoAnswer");
        sb.append(bIsAutoAnswer);
        sb.append("ulAutoAnswerTime");
        sb.append(ulAutoAnswerTime);
        sb.append("ulCause");
        sb.append(ulCause);
        // szPresetMsg is copied in verbatim, so any text it holds, brackets included, appears
        // inside the brackets.
        sb.append("szPresetMsg");
        sb.append(szPresetMsg);
        sb.append("bIsPaging");
        sb.append(bIsPaging);
        sb.append("bHaveSDP");
        sb.append(bHaveSDP);
        sb.append("bIsPAIHeader");
        sb.append(bIsPAIHeader);
        sb.append("enUriType");
        sb.append(enUriType);
        sb.append("bIsFwdCallForbidden");
        sb.append(bIsFwdCallForbidden);
        sb.append("bIsFwdCall");
        sb.append(bIsFwdCall);
        sb.append("acFwdFromNum");
        sb.append(acFwdFromNum);
        sb.append("acFwdFromName");
        sb.append(acFwdFromName);
        sb.append("acTelNumTel");
        sb.append(acTelNumTel);
        sb.append("acDisplayNameTel");
        sb.append(acDisplayNameTel);
        sb.append("bIsShareLine");
        sb.append(bIsShareLine);
        sb.append("ulSCALineID");
        sb.append(ulSCALineID);
        // Written under its field name ulBossLineID, although its accessors are named
        // setossLineID.
        sb.append("ulBossLineID");
        sb.append(ulBossLineID);
        sb.append("bIsReplace");
        sb.append(bIsReplace);
        sb.append("ulReplaceID");
        sb.append(ulReplaceID);
        sb.append("acBossNum");
        sb.append(acBossNum);
        sb.append("ulRmtCtrl");
        sb.append(ulRmtCtrl);
        sb.append("ulSwitchId");
        sb.append(ulSwitchId);
        sb.append("bIsFocus");
        sb.append(bIsFocus);
        sb.append("acServerConfType");
        sb.append(acServerConfType);
        sb.append("acServerConfID");
        sb.append(acServerConfID);
        sb.append("ulOrientType");
        sb.append(ulOrientType);
        // The two address strings appear as stored; null shows as null and an empty string adds
        // nothing after its name.
        sb.append("acLocalAddr");
        sb.append(acLocalAddr);
        sb.append("acRemoteAddr");
        sb.append(acRemoteAddr);
        sb.append("enAudioSendMode");
        sb.append(enAudioSendMode);
        sb.append("enVideoSendMode");
        sb.append(enVideoSendMode);
        sb.append("enDataSendMode");
        sb.append(enDataSendMode);
        sb.append("ulConfMediaType");
        sb.append(ulConfMediaType);
        sb.append("enConfTopology");
        sb.append(enConfTopology);
        // Last field written; isIn, the three stream records, ctValue, isEndCall, localIP,
        // localNum and remoteNum follow it in the class but are not included.
        sb.append("bIsRmtLyncTerminal");
        sb.append(bIsRmtLyncTerminal);

        sb.append("]");

        // Builds a new String on each call; nothing is cached, so the text always reflects the
        // current field values.
        return sb.toString();
    }
}
