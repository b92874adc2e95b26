package com.bratetia.module.hwlink.bean;

import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkConfRecordMode;
import java.util.List;

/**
 * 预约会议信息
 */
public class BookConferenceInfo {
    private boolean instantConference;
    private boolean is_auto;
    private String subject;
    private TsdkConfMediaType mediaType;
    private int mediaTypeV3;
    private String startTime;
    private int duration;
    private TsdkConfRecordMode recordType;
    private String confPassword;
    private String chairmanPwd;
    private int timeZoneId;
    private int timeOffset;
    private String vmrNumber;
    private int supportSubtitle;
    private String supportSrcLang;
    private List<Member> memberList;

    public boolean isInstantConference() {
        return instantConference;
    }

    public void setInstantConference(boolean instantConference) {
        this.instantConference = instantConference;
    }

    public boolean getIs_auto() {
        return is_auto;
    }

    public void setIs_auto(boolean is_auto) {
        this.is_auto = is_auto;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public TsdkConfMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(TsdkConfMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaTypeV3() {
        return mediaTypeV3;
    }

    public void setMediaTypeV3(int mediaTypeV3) {
        this.mediaTypeV3 = mediaTypeV3;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public TsdkConfRecordMode getRecordType() {
        return recordType;
    }

    public void setRecordType(TsdkConfRecordMode recordType) {
        this.recordType = recordType;
    }

    public String getConfPassword() {
        return confPassword;
    }

    public void setConfPassword(String confPassword) {
        this.confPassword = confPassword;
    }

    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    public int getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(int timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    public String getVmrNumber() {
        return vmrNumber;
    }

    public void setVmrNumber(String vmrNumber) {
        this.vmrNumber = vmrNumber;
    }

    public int getSupportSubtitle() {
        return supportSubtitle;
    }

    public void setSupportSubtitle(int supportSubtitle) {
        this.supportSubtitle = supportSubtitle;
    }

    public String getSupportSrcLang() {
        return supportSrcLang;
    }

    public void setSupportSrcLang(String supportSrcLang) {
        this.supportSrcLang = supportSrcLang;
    }

    public List<Member> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<Member> memberList) {
        this.memberList = memberList;
    }
}
