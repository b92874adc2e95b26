/*
 * Describes one conference as a flat mutable record: identity and subject, schedule times, the
 * scheduling user, many int switches, chair and guest access data, and attendee and participant
 * lists with separate counts. Nothing here checks ranges or keeps the counts in step with the list
 * sizes. Every setter stores its argument as given, so the list setters keep the caller's list
 * itself. toString passes names, accounts, links and the access number through
 * TsdkLogHelper.sensitiveInfoFilter, renders the three lists through TsdkLogHelper.listMakeUp, and
 * leaves out both conference ids and both passwords.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

public class TsdkConfBaseInfo {
    /**
     * confId and confIdV3 are independent fields: neither is derived from the other, and neither
     * appears in toString.
     */
    private String confId;
    private String confIdV3;
    private String subject;
    private int conferenceType;
    private String accessNumber;
    /**
     * A bare int with no unit or range enforced here, and nothing ties it to startTime or endTime.
     */
    private int duration;
    /**
     * startTime and endTime are kept as unparsed strings, and toString prints them unfiltered.
     */
    private String startTime;
    private String endTime;
    /**
     * scheduleUserAccount and scheduserAccount, like the two name fields below, are separate
     * fields with their own accessors, so setting one leaves the other unchanged.
     */
    private String scheduleUserAccount;
    private String scheduserAccount;
    private String scheduleUserName;
    private String scheduserName;
    private int conferenceTimeType;
    /**
     * These int fields, from autoExtend through amcRecord, are stored and printed exactly as set,
     * with no range check of any kind.
     */
    private int autoExtend;
    private int autoEnd;
    private int autoMute;
    private int voiceActive;
    private int enableRecord;
    private int enableLiveBroadcast;
    private int autoRecord;
    private int audioRecord;
    private int amcRecord;
    /**
     * chairmanPwd and guestPwd are omitted from toString, while chairmanLink and guestLink are
     * printed through sensitiveInfoFilter.
     */
    private String chairmanPwd;
    private String chairmanLink;
    private String guestPwd;
    private String guestLink;
    /**
     * Set independently, so it may differ from attendees.size(). The same holds for attendeeNumber
     * with attendeeList and for participantsNumber with participantList.
     */
    private int attendeesNum;
    /**
     * A list of TsdkConfGeneralInfo, distinct from attendeeList of TsdkBookAttendeeBaseInfo. The
     * two are stored and printed separately, and neither is filled from the other.
     */
    private List<TsdkConfGeneralInfo> attendees;
    private int active;
    private int signedConf;
    private int signInAheadTime;
    private List<TsdkBookAttendeeBaseInfo> attendeeList;
    private int attendeeNumber;
    private List<TsdkBookParticipantBaseInfo> participantList;
    private int participantsNumber;
    /**
     * May be null; toString checks for that and prints the literal null instead of calling its
     * toString.
     */
    private TsdkSubtitleServiceInfo subtitleServiceInfo;

    /**
     * Output order differs from declaration order, with active, conferenceType and signedConf
     * placed after the scheduling fields. subject, accessNumber, the accounts, the names and the
     * links are passed to sensitiveInfoFilter without a null check first.
     */
    @Override
    public String toString() {
        return "TsdkConfBaseInfo{" +
            "subject='" + TsdkLogHelper.sensitiveInfoFilter(this.subject).get() + '\'' +
            ", accessNumber='" + TsdkLogHelper.sensitiveInfoFilter(this.accessNumber).get() + '\'' +
            ", duration=" + this.duration +
            ", startTime='" + this.startTime + '\'' +
            ", endTime='" + this.endTime + '\'' +
            ", scheduleUserAccount='" + TsdkLogHelper.sensitiveInfoFilter(this.scheduleUserAccount).get() + '\'' +
            ", scheduserAccount='" + TsdkLogHelper.sensitiveInfoFilter(this.scheduserAccount).get() + '\'' +
            ", scheduleUserName='" + TsdkLogHelper.sensitiveInfoFilter(this.scheduleUserName).get() + '\'' +
            ", scheduserName='" + TsdkLogHelper.sensitiveInfoFilter(this.scheduserName).get() + '\'' +
            ", active=" + this.active +
            ", conferenceType=" + this.conferenceType +
            ", signedConf=" + this.signedConf +
            ", signInAheadTime=" + this.signInAheadTime +
            ", conferenceTimeType=" + this.conferenceTimeType +
            ", autoExtend=" + this.autoExtend +
            ", autoEnd=" + this.autoEnd +
            ", autoMute=" + this.autoMute +
            ", voiceActive=" + this.voiceActive +
            ", enableRecord=" + this.enableRecord +
            ", enableLiveBroadcast=" + this.enableLiveBroadcast +
            ", autoRecord=" + this.autoRecord +
            ", audioRecord=" + this.audioRecord +
            ", amcRecord=" + this.amcRecord +
            ", chairmanLink='" + TsdkLogHelper.sensitiveInfoFilter(this.chairmanLink).get() + '\'' +
            ", guestLink='" + TsdkLogHelper.sensitiveInfoFilter(this.guestLink).get() + '\'' +
            ", attendeesNum=" + this.attendeesNum +
            ", attendees=" + TsdkLogHelper.listMakeUp(this.attendees) +
            ", attendeeList=" + TsdkLogHelper.listMakeUp(this.attendeeList) +
            ", attendeeNumber=" + this.attendeeNumber +
            ", participantList=" + TsdkLogHelper.listMakeUp(this.participantList) +
            ", participantsNumber=" + this.participantsNumber +
            ", subtitleServiceInfo=" + ((this.subtitleServiceInfo == null) ? "null" : this.subtitleServiceInfo.toString()) +
            '}';
    }

    public String getAccessNumber() {
        return accessNumber;
    }

    public int getActive() {
        return active;
    }

    public int getAmcRecord() {
        return amcRecord;
    }

    /**
     * Returns the stored list itself, so edits made through the result change this object's list.
     */
    public List<TsdkBookAttendeeBaseInfo> getAttendeeList() {
        return attendeeList;
    }

    public int getAttendeeNumber() {
        return attendeeNumber;
    }

    /**
     * As with getAttendeeList, the stored list is returned as is, not a copy.
     */
    public List<TsdkConfGeneralInfo> getAttendees() {
        return attendees;
    }

    public int getAttendeesNum() {
        return attendeesNum;
    }

    public int getAudioRecord() {
        return audioRecord;
    }

    public int getAutoEnd() {
        return autoEnd;
    }

    public int getAutoExtend() {
        return autoExtend;
    }

    public int getAutoMute() {
        return autoMute;
    }

    public int getAutoRecord() {
        return autoRecord;
    }

    public String getChairmanLink() {
        return chairmanLink;
    }

    /**
     * Returns chairmanPwd as stored; toString never prints it, so this getter is the only reader
     * of it here.
     */
    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public String getConfId() {
        return confId;
    }

    public String getConfIdV3() {
        return confIdV3;
    }

    public int getConferenceTimeType() {
        return conferenceTimeType;
    }

    public int getConferenceType() {
        return conferenceType;
    }

    public int getDuration() {
        return duration;
    }

    public int getEnableLiveBroadcast() {
        return enableLiveBroadcast;
    }

    public int getEnableRecord() {
        return enableRecord;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGuestLink() {
        return guestLink;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    /**
     * Returns participantList as stored; participantsNumber is a separate value and is not
     * recomputed from this list.
     */
    public List<TsdkBookParticipantBaseInfo> getParticipantList() {
        return participantList;
    }

    public int getParticipantsNumber() {
        return participantsNumber;
    }

    public String getScheduleUserAccount() {
        return scheduleUserAccount;
    }

    public String getScheduleUserName() {
        return scheduleUserName;
    }

    public String getScheduserAccount() {
        return scheduserAccount;
    }

    public String getScheduserName() {
        return scheduserName;
    }

    public int getSignInAheadTime() {
        return signInAheadTime;
    }

    public int getSignedConf() {
        return signedConf;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSubject() {
        return subject;
    }

    public TsdkSubtitleServiceInfo getSubtitleServiceInfo() {
        return subtitleServiceInfo;
    }

    public int getVoiceActive() {
        return voiceActive;
    }

    public void setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setAmcRecord(int amcRecord) {
        this.amcRecord = amcRecord;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up here;
     * attendeeNumber is not updated.
     */
    public void setAttendeeList(List<TsdkBookAttendeeBaseInfo> attendeeList) {
        this.attendeeList = attendeeList;
    }

    public void setAttendeeNumber(int attendeeNumber) {
        this.attendeeNumber = attendeeNumber;
    }

    /**
     * Does not update attendeesNum, which changes only through setAttendeesNum.
     */
    public void setAttendees(List<TsdkConfGeneralInfo> attendees) {
        this.attendees = attendees;
    }

    public void setAttendeesNum(int attendeesNum) {
        this.attendeesNum = attendeesNum;
    }

    public void setAudioRecord(int audioRecord) {
        this.audioRecord = audioRecord;
    }

    public void setAutoEnd(int autoEnd) {
        this.autoEnd = autoEnd;
    }

    public void setAutoExtend(int autoExtend) {
        this.autoExtend = autoExtend;
    }

    public void setAutoMute(int autoMute) {
        this.autoMute = autoMute;
    }

    public void setAutoRecord(int autoRecord) {
        this.autoRecord = autoRecord;
    }

    public void setChairmanLink(String chairmanLink) {
        this.chairmanLink = chairmanLink;
    }

    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setConfIdV3(String confIdV3) {
        this.confIdV3 = confIdV3;
    }

    public void setConferenceTimeType(int conferenceTimeType) {
        this.conferenceTimeType = conferenceTimeType;
    }

    public void setConferenceType(int conferenceType) {
        this.conferenceType = conferenceType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnableLiveBroadcast(int enableLiveBroadcast) {
        this.enableLiveBroadcast = enableLiveBroadcast;
    }

    public void setEnableRecord(int enableRecord) {
        this.enableRecord = enableRecord;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGuestLink(String guestLink) {
        this.guestLink = guestLink;
    }

    public void setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
    }

    /**
     * Stores the reference without copying it and leaves participantsNumber as it was.
     */
    public void setParticipantList(List<TsdkBookParticipantBaseInfo> participantList) {
        this.participantList = participantList;
    }

    public void setParticipantsNumber(int participantsNumber) {
        this.participantsNumber = participantsNumber;
    }

    /**
     * Only scheduleUserAccount changes; scheduserAccount keeps its own value.
     */
    public void setScheduleUserAccount(String scheduleUserAccount) {
        this.scheduleUserAccount = scheduleUserAccount;
    }

    public void setScheduleUserName(String scheduleUserName) {
        this.scheduleUserName = scheduleUserName;
    }

    public void setScheduserAccount(String scheduserAccount) {
        this.scheduserAccount = scheduserAccount;
    }

    public void setScheduserName(String scheduserName) {
        this.scheduserName = scheduserName;
    }

    public void setSignInAheadTime(int signInAheadTime) {
        this.signInAheadTime = signInAheadTime;
    }

    public void setSignedConf(int signedConf) {
        this.signedConf = signedConf;
    }

    /**
     * Stored verbatim: no format is parsed or checked, so any string, including null, is accepted.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Accepts null, which toString then prints as null.
     */
    public void setSubtitleServiceInfo(TsdkSubtitleServiceInfo inputSubtitleServiceInfo) {
        this.subtitleServiceInfo = inputSubtitleServiceInfo;
    }

    public void setVoiceActive(int voiceActive) {
        this.voiceActive = voiceActive;
    }
}
