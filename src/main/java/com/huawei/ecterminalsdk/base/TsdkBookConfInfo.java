/*
 * Holds the settings for booking a conference as plain mutable fields. Setters fill the fields and
 * getters read them back, with no validation and no checks between fields. Setters that take an
 * enum keep only its getIndex() value, so every coded setting lives as an int and its getter
 * returns that int rather than the enum. The attendee and external participant lists are held by
 * reference, next to separate count fields. toString builds a one-line log form: subject and
 * vmrNumber go through TsdkLogHelper, while the numeric settings are printed directly.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

/**
 * 预约会议信息结构体
 */
public class TsdkBookConfInfo {

    private String subject;
    /**
     * Holds the index of a TsdkConfType, not the enum itself; it stays 0 until setConfType is
     * called.
     */
    private int confType;
    private int confMediaType;
    /**
     * Unlike confMediaType, this field takes a raw int from its setter, so any value is stored
     * unchanged.
     */
    private int confMediaTypeV3;
    /**
     * Kept as text; the code stores it as given and does not parse or check its format.
     */
    private String startTime;
    private int timeZoneId;
    private int timeOffset;
    private int duration;
    /**
     * This is the only field with a non-zero initial value: it starts as the index of
     * TSDK_E_CONF_LANGUAGE_DEFAULT. A booking that never calls setLanguage therefore still carries
     * that language rather than 0.
     */
    private int language = TsdkConfLanguage.TSDK_E_CONF_LANGUAGE_DEFAULT.getIndex();
    /**
     * This run of int flags, from voiceActive to isAutoMute, is set from raw ints, so nothing in
     * the class limits them to 0 or 1.
     */
    private int voiceActive;
    private int isRecord;
    private int isLiveBroadcast;
    private int isHdConf;
    private int isAutoRecord;
    private int isAutoProlong;
    private int isAutoEnd;
    private int isAutoMute;
    /**
     * The three prompt fields are set from TsdkConfWarningTone constants and stored as those
     * constants' indexes.
     */
    private int welcomePrompt;
    private int enterPrompt;
    private int leavePrompt;
    /**
     * Neither confPassword nor chairmanPwd appears in toString, so both stay out of any log line
     * built from it.
     */
    private String confPassword;
    private String chairmanPwd;
    /**
     * reminder, confEncryptMode and recordMode each store the getIndex() value of the enum passed
     * to their setters.
     */
    private int reminder;
    private int confEncryptMode;
    private int recordMode;
    private String vmrNumber;
    /**
     * Kept apart from attendeeList: setting the list leaves this count unchanged, and the code
     * never compares the two.
     */
    private int attendeeNum;
    private List<TsdkBookConfAttendeeInfo> attendeeList;
    /**
     * Like attendeeNum, this count is independent of participantList; replacing the list does not
     * change it.
     */
    private int participantNum;
    private List<TsdkBookConfParticipantInfo> participantList;
    private int isMultiStreamConf;
    /**
     * toString prints this through its own toString; a null value appears as the text null,
     * because string concatenation converts it that way.
     */
    private TsdkSubtitleService subtitleService;

    /**
     * 无参构造函数
     */
    public TsdkBookConfInfo() {
    }

    /**
     * Builds a single line listing every field except confPassword and chairmanPwd. subject and
     * vmrNumber pass through TsdkLogHelper.sensitiveInfoFilter(...).get(), and the two lists pass
     * through TsdkLogHelper.listMakeUp. The ints and startTime are appended as they are.
     */
    @Override
    public String toString() {
        return "TsdkBookConfInfo{" +
            "subject='" + TsdkLogHelper.sensitiveInfoFilter(subject).get() + '\'' +
            ", confType=" + confType +
            ", confMediaType=" + confMediaType +
            ", confMediaTypeV3=" + confMediaTypeV3 +
            ", startTime='" + startTime + '\'' +
            ", timeZoneId=" + timeZoneId +
            ", timeOffset=" + timeOffset +
            ", duration=" + duration +
            ", language=" + language +
            ", voiceActive=" + voiceActive +
            ", isRecord=" + isRecord +
            ", isLiveBroadcast=" + isLiveBroadcast +
            ", isHdConf=" + isHdConf +
            ", isAutoRecord=" + isAutoRecord +
            ", isAutoProlong=" + isAutoProlong +
            ", isAutoEnd=" + isAutoEnd +
            ", isAutoMute=" + isAutoMute +
            ", welcomePrompt=" + welcomePrompt +
            ", enterPrompt=" + enterPrompt +
            ", leavePrompt=" + leavePrompt +
            ", reminder=" + reminder +
            ", confEncryptMode=" + confEncryptMode +
            ", recordMode=" + recordMode +
            ", vmrNumber='" + TsdkLogHelper.sensitiveInfoFilter(vmrNumber).get() + '\'' +
            ", attendeeNum=" + attendeeNum +
            ", attendeeList=" + TsdkLogHelper.listMakeUp(attendeeList) +
            ", participantNum=" + participantNum +
            ", participantList=" + TsdkLogHelper.listMakeUp(participantList) +
            ", isMultiStreamConf=" + isMultiStreamConf +
            ", subtitleService=" + subtitleService +
            '}';
    }

    /**
     * 与会者列表,其中必须携带与会者URI，其他值都可以不传
     *
     * @return attendeeList
     */
    public List<TsdkBookConfAttendeeInfo> getAttendeeList() {
        // Returns the stored list reference itself, so changes a caller makes to it show up in
        // this object.
        return attendeeList;
    }

    /**
     * 与会者个数
     *
     * @return attendeeNum
     */
    public int getAttendeeNum() {
        return attendeeNum;
    }

    /**
     * 主席密码，6-64个字符
     *
     * @return chairmanPwd
     */
    public String getChairmanPwd() {
        return chairmanPwd;
    }

    /**
     * 会议加密类型.
     *
     * @return confEncryptMode
     */
    public int getConfEncryptMode() {
        // Returns the getIndex() value stored by setConfEncryptMode, not a
        // TsdkConfMediaEncryptMode constant.
        return confEncryptMode;
    }

    /**
     * 视频会议中的媒体类型
     *
     * @return confMediaType
     */
    public int getConfMediaType() {
        // Returns the index kept by setConfMediaType; it is 0 if that setter was never called.
        return confMediaType;
    }

    /**
     * 视频会议中的媒体类型
     *
     * @return confMediaTypeV3
     */
    public int getConfMediaTypeV3() {
        return confMediaTypeV3;
    }

    /**
     * 会议密码，1-32个数字
     *
     * @return confPassword
     */
    public String getConfPassword() {
        return confPassword;
    }

    /**
     * 会议类型（即时会议：立即召开；预约会议：指定时间召开）
     *
     * @return confType
     */
    public int getConfType() {
        return confType;
    }

    /**
     * 会议预定时长，1-1440，连续会议固定为0
     *
     * @return duration
     */
    public int getDuration() {
        // setDuration stores any int, so the range in the doc comment is not enforced by this
        // class.
        return duration;
    }

    /**
     * 与会者加入时提示音类型
     *
     * @return enterPrompt
     */
    public int getEnterPrompt() {
        return enterPrompt;
    }

    /**
     * 本方与会者是否自动结束会议
     *
     * @return isAutoEnd
     */
    public int getIsAutoEnd() {
        return isAutoEnd;
    }

    /**
     * 是否自动静音
     *
     * @return isAutoMute
     */
    public int getIsAutoMute() {
        return isAutoMute;
    }

    /**
     * 本方与会者是否自动延长会议
     *
     * @return isAutoProlong
     */
    public int getIsAutoProlong() {
        return isAutoProlong;
    }

    /**
     * 是否自动录制直播
     *
     * @return isAutoRecord
     */
    public int getIsAutoRecord() {
        return isAutoRecord;
    }

    /**
     * 是否高清会议.
     *
     * @return isHdConf
     */
    public int getIsHdConf() {
        return isHdConf;
    }

    /**
     * 是否录制直播
     *
     * @return isLiveBroadcast
     */
    public int getIsLiveBroadcast() {
        return isLiveBroadcast;
    }

    /**
     * 是否多流会议
     *
     * @return isMultiStreamConf
     */
    public int getIsMultiStreamConf() {
        return isMultiStreamConf;
    }

    /**
     * 是否录制会议
     *
     * @return isRecord
     */
    public int getIsRecord() {
        return isRecord;
    }

    /**
     * 多媒体会议中的语言
     *
     * @return language
     */
    public int getLanguage() {
        // Returns the default language index until setLanguage is called.
        return language;
    }

    /**
     * 与会者离开时提示音类型
     *
     * @return leavePrompt
     */
    public int getLeavePrompt() {
        return leavePrompt;
    }

    /**
     * 外部与会者列表，用户名填写必填，与用户名其他类型和电子邮件三项必须且有其一
     *
     * @return participantList
     */
    public List<TsdkBookConfParticipantInfo> getParticipantList() {
        // Returns the list reference held by setParticipantList, not a copy.
        return participantList;
    }

    /**
     * 外部与会者个数
     *
     * @return participantNum
     */
    public int getParticipantNum() {
        return participantNum;
    }

    /**
     * 会议过程中的录像类型
     *
     * @return recordMode
     */
    public int getRecordMode() {
        return recordMode;
    }

    /**
     * 会议提醒方式
     *
     * @return reminder
     */
    public int getReminder() {
        return reminder;
    }

    /**
     * 会议召开时间，利用创建会议的时区。格式:2021-01-27 07：15：00
     *
     * @return startTime
     */
    public String getStartTime() {
        // Returns exactly the string given to setStartTime, with no reformatting.
        return startTime;
    }

    /**
     * 主题
     *
     * @return subject
     */
    public String getSubject() {
        return subject;
    }

    /**
     * 字幕服务参数配置.
     *
     * @return subtitleService
     */
    public TsdkSubtitleService getSubtitleService() {
        // Returns the object reference passed to setSubtitleService, which is null until that
        // setter runs.
        return subtitleService;
    }

    /**
     * 会议所选时区的偏移
     *
     * @return timeOffset
     */
    public int getTimeOffset() {
        return timeOffset;
    }

    /**
     * 会议使用的时区ID
     *
     * @return timeZoneId
     */
    public int getTimeZoneId() {
        return timeZoneId;
    }

    /**
     * 通过vmrNumber直接召开会议时，vmr号码.
     *
     * @return vmrNumber
     */
    public String getVmrNumber() {
        return vmrNumber;
    }

    /**
     * 是否开启语音激励
     *
     * @return voiceActive
     */
    public int getVoiceActive() {
        return voiceActive;
    }

    /**
     * 自己加入时提示音类型
     *
     * @return welcomePrompt
     */
    public int getWelcomePrompt() {
        return welcomePrompt;
    }

    /**
     * 设置与会者列表,其中必须携带与会者URI，其他值都可以不传
     *
     * @param attendeeList 与会者列表
     */
    public void setAttendeeList(List<TsdkBookConfAttendeeInfo> attendeeList) {
        // Keeps the caller's list itself, so later edits to that list change this booking;
        // attendeeNum is not updated.
        this.attendeeList = attendeeList;
    }

    /**
     * 设置与会者个数
     *
     * @param attendeeNum 与会者个数
     */
    public void setAttendeeNum(int attendeeNum) {
        this.attendeeNum = attendeeNum;
    }

    /**
     * 设置主席密码，6-64个字符
     *
     * @param chairmanPwd 主席密码
     */
    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    /**
     * 会议加密类型.
     *
     * @param mode 会议加密类型.
     */
    public void setConfEncryptMode(TsdkConfMediaEncryptMode mode) {
        // Only the index is kept; a null mode throws NullPointerException at getIndex(), before
        // the field changes.
        this.confEncryptMode = mode.getIndex();
    }

    /**
     * 设置视频会议中的媒体类型
     *
     * @param confMediaType 视频会议中的媒体类型
     */
    public void setConfMediaType(TsdkConfMediaType confMediaType) {
        // Stores confMediaType.getIndex(); getConfMediaType later returns that int, not the enum.
        this.confMediaType = confMediaType.getIndex();
    }

    /**
     * 设置视频会议中的媒体类型,不起作用.
     *
     * @param confMediaTypeV3 视频会议中的媒体类型,不起作用.
     */
    public void setConfMediaTypeV3(int confMediaTypeV3) {
        // Takes the raw int with no enum mapping, unlike setConfMediaType.
        this.confMediaTypeV3 = confMediaTypeV3;
    }

    /**
     * 设置会议密码，1-32个数字
     *
     * @param confPassword 会议密码
     */
    public void setConfPassword(String confPassword) {
        this.confPassword = confPassword;
    }

    /**
     * 会议类型（即时会议：立即召开；预约会议：指定时间召开）
     *
     * @param confType 会议类型
     */
    public void setConfType(TsdkConfType confType) {
        // The enum is reduced to its index here, so getConfType cannot return the original
        // constant.
        this.confType = confType.getIndex();
    }

    /**
     * 设置会议预定时长，1-1440，连续会议固定为0
     *
     * @param duration 会议预定时长
     */
    public void setDuration(int duration) {
        // Stored without any range check; 0 and negative values are kept as given.
        this.duration = duration;
    }

    /**
     * 与会者加入时提示音类型
     *
     * @param enterPrompt 与会者加入时提示音类型
     */
    public void setEnterPrompt(TsdkConfWarningTone enterPrompt) {
        // This uses the same tone type as leavePrompt and welcomePrompt; a null tone throws
        // NullPointerException.
        this.enterPrompt = enterPrompt.getIndex();
    }

    /**
     * 本方与会者是否自动结束会议
     *
     * @param isAutoEnd 本方与会者是否自动结束会议
     */
    public void setIsAutoEnd(int isAutoEnd) {
        this.isAutoEnd = isAutoEnd;
    }

    /**
     * 是否自动静音
     *
     * @param isAutoMute 是否自动静音
     */
    public void setIsAutoMute(int isAutoMute) {
        this.isAutoMute = isAutoMute;
    }

    /**
     * 本方与会者是否自动延长会议
     *
     * @param isAutoProlong 本方与会者是否自动延长会议
     */
    public void setIsAutoProlong(int isAutoProlong) {
        this.isAutoProlong = isAutoProlong;
    }

    /**
     * 是否自动录制直播
     *
     * @param isAutoRecord 是否自动录制直播
     */
    public void setIsAutoRecord(int isAutoRecord) {
        this.isAutoRecord = isAutoRecord;
    }

    /**
     * 是否高清会议.
     *
     * @param isHdConf 是否高清会议
     */
    public void setIsHdConf(int isHdConf) {
        this.isHdConf = isHdConf;
    }

    /**
     * 是否录制直播
     *
     * @param isLiveBroadcast 是否录制直播
     */
    public void setIsLiveBroadcast(int isLiveBroadcast) {
        this.isLiveBroadcast = isLiveBroadcast;
    }

    /**
     * 是否多流会议
     *
     * @param isMultiStreamConf 是否多流会议
     */
    public void setIsMultiStreamConf(int isMultiStreamConf) {
        this.isMultiStreamConf = isMultiStreamConf;
    }

    /**
     * 是否录制会议
     *
     * @param isRecord 是否录制会议
     */
    public void setIsRecord(int isRecord) {
        this.isRecord = isRecord;
    }

    /**
     * 多媒体会议中的语言
     *
     * @param language 多媒体会议中的语言
     */
    public void setLanguage(TsdkConfLanguage language) {
        // Replaces the default index set when the field is initialised; passing null throws
        // NullPointerException and keeps the default.
        this.language = language.getIndex();
    }

    /**
     * 与会者离开时提示音类型
     *
     * @param leavePrompt 与会者离开时提示音类型
     */
    public void setLeavePrompt(TsdkConfWarningTone leavePrompt) {
        this.leavePrompt = leavePrompt.getIndex();
    }

    /**
     * 外部与会者列表，用户名填写必填，与用户名其他类型和电子邮件三项必须且有其一
     *
     * @param participantList 外部与会者列表
     */
    public void setParticipantList(List<TsdkBookConfParticipantInfo> participantList) {
        // Stores the reference; participantNum is left as it was.
        this.participantList = participantList;
    }

    /**
     * 外部与会者个数
     *
     * @param participantNum 外部与会者个数
     */
    public void setParticipantNum(int participantNum) {
        this.participantNum = participantNum;
    }

    /**
     * 会议过程中的录像类型
     *
     * @param recordMode 会议过程中的录像类型
     */
    public void setRecordMode(TsdkConfRecordMode recordMode) {
        // Stores recordMode.getIndex(); a null argument throws NullPointerException.
        this.recordMode = recordMode.getIndex();
    }

    /**
     * 会议提醒方式
     *
     * @param reminder 会议提醒方式
     */
    public void setReminder(TsdkConfReminderType reminder) {
        // Keeps only the index of the TsdkConfReminderType; a null argument fails with
        // NullPointerException.
        this.reminder = reminder.getIndex();
    }

    /**
     * 会议召开时间，利用创建会议的时区。
     *
     * @param startTime 会议召开时间
     */
    public void setStartTime(String startTime) {
        // Stored without parsing; the format shown on getStartTime is not checked here.
        this.startTime = startTime;
    }

    /**
     * 设置主题
     *
     * @param subject 主题
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * 字幕服务参数配置.
     *
     * @param subtitleService 字幕服务参数配置
     */
    public void setSubtitleService(TsdkSubtitleService subtitleService) {
        // Keeps the reference, so later changes to that TsdkSubtitleService object are visible
        // through getSubtitleService.
        this.subtitleService = subtitleService;
    }

    /**
     * 会议所选时区的偏移
     *
     * @param timeOffset 会议所选时区的偏移
     */
    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    /**
     * 会议使用的时区ID
     *
     * @param timeZoneId 会议使用的时区ID
     */
    public void setTimeZoneId(int timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    /**
     * 通过vmrNumber直接召开会议时，vmr号码.
     *
     * @param vmrNumber vmr号码
     */
    public void setVmrNumber(String vmrNumber) {
        this.vmrNumber = vmrNumber;
    }

    /**
     * 是否开启语音激励
     *
     * @param voiceActive 是否开启语音激励
     */
    public void setVoiceActive(int voiceActive) {
        this.voiceActive = voiceActive;
    }

    /**
     * 自己加入时提示音类型
     *
     * @param welcomePrompt 自己加入时提示音类型
     */
    public void setWelcomePrompt(TsdkConfWarningTone welcomePrompt) {
        // Stores the index of the tone; passing null throws NullPointerException, and the previous
        // value stays.
        this.welcomePrompt = welcomePrompt.getIndex();
    }
}
