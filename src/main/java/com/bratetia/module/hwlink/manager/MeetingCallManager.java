package com.bratetia.module.hwlink.manager;

import com.huawei.ecterminalsdk.models.TsdkManager;

/**
 * 会议中状态与当前音频路由
 */
public class MeetingCallManager {
    private static final MeetingCallManager INSTANCE = new MeetingCallManager();
    private boolean inMeeting;

    public static MeetingCallManager getInstance() {
        return INSTANCE;
    }

    public int getAudioRoute() {
        return TsdkManager.getInstance() == null ? 0 : TsdkManager.getInstance().getCallManager().getMobileAudioRoute().getIndex();
    }

    public boolean isInMeeting() {
        return inMeeting;
    }

    public void setInMeeting(boolean inMeeting) {
        this.inMeeting = inMeeting;
    }
}
