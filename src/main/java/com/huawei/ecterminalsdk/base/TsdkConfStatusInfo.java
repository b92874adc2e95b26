/*
 * Carries one snapshot of a conference's state: flags, scheduler details, subject and identifiers,
 * the attendee list, remaining time and the kind of attendee update. Callers fill it through
 * setters and read it through getters with no other logic, except that three setters take enum
 * values and store only their integer index. Flag fields are plain ints rather than booleans, and
 * toString routes each text field through TsdkLogHelper.sensitiveInfoFilter and the attendee list
 * through listMakeUp before printing.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

/**
 * 会议状态信息
 *
 */
public class TsdkConfStatusInfo {
    /**< size*/
    private int size;

    /**< conf_state*/
    private int confState;

    /**< is_lock*/
    private int isLock;

    /**< scheduser_account*/
    private String scheduserAccount;

    /**< scheduser_name*/
    private String scheduserName;

    /**< is_hd_conf*/
    private int isHdConf;

    /**< is_record*/
    private int isRecord;

    /**< is_support_record_broadcast*/
    private int isSupportRecordBroadcast;

    /**< attendee_num*/
    private int attendeeNum;

    /**< is_all_mute*/
    private int isAllMute;

    /**< is_live_broadcast*/
    private int isLiveBroadcast;

    /**< Subtitle_enable 1:字幕功能可用 0:字幕功能不可用*/
    private int isSubtitleEnable;

    /**< groupUri 化名全局唯一 可用于邀请与会方加入会*/
    private String groupUri;

    /**< attendeeList */
    private List<TsdkAttendee> attendeeList;

    /**<remainTime 持续时长倒计时，单位分钟*/
    private long remainTime;

    /**<updateType 会议在与会者更新时的操作类型: detailed:0 added:1 removed:2 updated:3 detailed_web:4*/
    private int updateType;

    /**< confMediaType 会议类型*/
    private int confMediaType;

    /**< force_hf cap混音会议下强制观看*/
    private int svcForceWatchInd;

    /**< 是否支持待开始会议直播*/
    private int isSupportLiveBroadcast;

    /**< 会议主题*/
    private String subject;
    /**< 预约会议会议号*/
    private String confId;
    /**< 是否勾选*/
    private int isChecked;
    /**< 是否有主会场*/
    private int hasChairman;

    /**
     * Leaves every int field and remainTime at 0 and every reference, including attendeeList, null
     * until setters run.
     */
    public TsdkConfStatusInfo(){
    }
    @Override
    public String toString() {
        // Includes all 23 fields; scheduserAccount, groupUri, subject, scheduserName and confId
        // pass through the log helper's filter and attendeeList through listMakeUp, while flags
        // and counts print raw.
        return "TsdkConfStatusInfo{" +
                "size=" + size +
                ", confState=" + confState +
                ", isLock=" + isLock +
                ", scheduserAccount='" + TsdkLogHelper.sensitiveInfoFilter(scheduserAccount).get() + '\'' +
                ", isHdConf=" + isHdConf +
                ", isRecord=" + isRecord +
                ", isSupportRecordBroadcast=" + isSupportRecordBroadcast +
                ", attendeeNum=" + attendeeNum +
                ", isAllMute=" + isAllMute +
                ", isLiveBroadcast=" + isLiveBroadcast +
                ", groupUri='" + TsdkLogHelper.sensitiveInfoFilter(groupUri).get() + '\'' +
                ", attendeeList=" + TsdkLogHelper.listMakeUp(attendeeList) +
                ", remainTime=" + remainTime +
                ", updateType=" + updateType +
                ", confMediaType=" + confMediaType +
                ", isSupportLiveBroadcast=" + isSupportLiveBroadcast +
                ", subject='" + TsdkLogHelper.sensitiveInfoFilter(subject).get() + '\'' +
                ", scheduserName='" + TsdkLogHelper.sensitiveInfoFilter(scheduserName).get() + '\'' +
                ", confId='" + TsdkLogHelper.sensitiveInfoFilter(confId).get() + '\'' +
                ", isChecked=" + isChecked +
                ", hasChairman=" + hasChairman +
                ", svcForceWatchInd=" + svcForceWatchInd +
                ", isSubtitleEnable=" + isSubtitleEnable +
                '}';
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this object; it is null unless setAttendeeList was called.
     */
    public List<TsdkAttendee> getAttendeeList() {
        return attendeeList;
    }

    /**
     * attendeeNum is set separately from attendeeList, so nothing here keeps it equal to the
     * list's size.
     */
    public int getAttendeeNum() {
        return attendeeNum;
    }

    public String getConfId() {
        return confId;
    }

    /**
     * Returns the index that setConfMediaType took from TsdkConfMediaType, not the enum itself.
     */
    public int getConfMediaType() {
        return confMediaType;
    }

    /**
     * Likewise returns the raw index stored by setConfState; 0 until it is set.
     */
    public int getConfState() {
        return confState;
    }

    public String getGroupUri() {
        return groupUri;
    }

    public int getHasChairman() {
        return hasChairman;
    }

    public int getIsAllMute() {
        return isAllMute;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public int getIsHdConf() {
        return isHdConf;
    }

    public int getIsLiveBroadcast() {
        return isLiveBroadcast;
    }

    public int getIsLock() {
        return isLock;
    }

    public int getIsRecord() {
        return isRecord;
    }

    /**
     * Returns 0 before setIsSubtitleEnable runs, which reads the same as subtitles being
     * unavailable.
     */
    public int getIsSubtitleEnable() {
        return isSubtitleEnable;
    }

    public int getIsSupportLiveBroadcast() {
        return isSupportLiveBroadcast;
    }

    public int getIsSupportRecordBroadcast() {
        return isSupportRecordBroadcast;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public String getScheduserAccount() {
        return scheduserAccount;
    }

    public String getScheduserName() {
        return scheduserName;
    }

    public int getSize() {
        return size;
    }

    public String getSubject() {
        return subject;
    }

    public int getSvcForceWatchInd() {
        return svcForceWatchInd;
    }

    /**
     * Returns 0 both when the last update was of type detailed and when no update type was ever
     * set, since 0 is the int default.
     */
    public int getUpdateType() {
        return updateType;
    }

    public void setAttendeeList(List<TsdkAttendee> attendeeList) {
        this.attendeeList = attendeeList;
    }

    public void setAttendeeNum(int attendeeNum) {
        this.attendeeNum = attendeeNum;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    /**
     * Stores confType.getIndex(); a null argument throws NullPointerException here, unlike
     * setUpdateType.
     */
    public void setConfMediaType(TsdkConfMediaType confType) {
        this.confMediaType = confType.getIndex();
    }

    /**
     * Same conversion as setConfMediaType: the enum is reduced to its index, and null throws
     * NullPointerException.
     */
    public void setConfState(TsdkConfState confState) {
        this.confState = confState.getIndex();
    }

    public void setGroupUri(String groupUri) {
        this.groupUri = groupUri;
    }

    public void setHasChairman(int hasChairman) {
        this.hasChairman = hasChairman;
    }

    public void setIsAllMute(int isAllMute) {
        this.isAllMute = isAllMute;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public void setIsHdConf(int isHdConf) {
        this.isHdConf = isHdConf;
    }

    public void setIsLiveBroadcast(int isLiveBroadcast) {
        this.isLiveBroadcast = isLiveBroadcast;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public void setIsRecord(int isRecord) {
        this.isRecord = isRecord;
    }

    public void setIsSubtitleEnable(int isSubtitleEnable) {
        this.isSubtitleEnable = isSubtitleEnable;
    }

    public void setIsSupportLiveBroadcast(int isSupportLiveBroadcast) {
        this.isSupportLiveBroadcast = isSupportLiveBroadcast;
    }

    public void setIsSupportRecordBroadcast(int isSupportRecordBroadcast) {
        this.isSupportRecordBroadcast = isSupportRecordBroadcast;
    }

    /**
     * Stores the value as given; there is no range check, so a negative countdown is kept.
     */
    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public void setScheduserAccount(String scheduserAccount) {
        this.scheduserAccount = scheduserAccount;
    }

    public void setScheduserName(String scheduserName) {
        this.scheduserName = scheduserName;
    }

    /**
     * size is a separate field from attendeeNum and from the list length; this setter touches
     * neither.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSvcForceWatchInd(int svcForceWatchInd) {
        this.svcForceWatchInd = svcForceWatchInd;
    }

    /**
     * Ignores null, so the previous index, or 0 when none was set, stays in place; a non-null
     * value is stored as its getIndex() result.
     */
    public void setUpdateType(TsdkConfAttendeeUpdateType updateType) {
        if (updateType != null) {
            this.updateType = updateType.getIndex();
        }
    }
}
