package com.bratetia.module.hwlink.bean;

import com.bratetia.module.hwlink.common.constant.ConfConstant;
import com.huawei.ecterminalsdk.base.TsdkConfRole;

import java.io.Serializable;

/**
 * 会议成员
 */
public class Member implements Serializable {
    private String number;
    private String displayName;
    private int userId;
    private boolean isAudio;
    private boolean isMute;
    private boolean isSelf;
    private boolean isBroadcastSelf;
    private boolean host;
    private boolean present;
    private String terminalType;
    private int decodeSsrc;
    private ConfConstant.ParticipantStatus status = ConfConstant.ParticipantStatus.IN_CONF;
    private TsdkConfRole role = TsdkConfRole.TSDK_E_CONF_ROLE_ATTENDEE;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean getIsAudio() {
        return isAudio;
    }

    public void setIsAudio(boolean isAudio) {
        this.isAudio = isAudio;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public boolean isBroadcastSelf() {
        return isBroadcastSelf;
    }

    public void setBroadcastSelf(boolean broadcastSelf) {
        isBroadcastSelf = broadcastSelf;
    }

    public boolean isHost() {
        return host;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    public boolean isPresent() {
        return present;
    }

    public void setPresent(boolean present) {
        this.present = present;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public int getDecodeSsrc() {
        return decodeSsrc;
    }

    public void setDecodeSsrc(int decodeSsrc) {
        this.decodeSsrc = decodeSsrc;
    }

    public ConfConstant.ParticipantStatus getStatus() {
        return status;
    }

    public void setStatus(ConfConstant.ParticipantStatus status) {
        this.status = status;
    }

    public TsdkConfRole getRole() {
        return role;
    }

    public void setRole(TsdkConfRole role) {
        this.role = role;
    }

    @Override
    public String toString() {
        return "Member{userId=" + userId + ", displayName=" + displayName + ", status=" + status + ", isSelf=" + isSelf + "}";
    }
}
