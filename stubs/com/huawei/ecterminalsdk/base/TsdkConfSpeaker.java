// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): a plain data holder.
package com.huawei.ecterminalsdk.base;

public class TsdkConfSpeaker {
    private TsdkAttendeeBaseInfo baseInfo;
    private int isSpeaking;
    private int speakingVolume;

    public TsdkAttendeeBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(TsdkAttendeeBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public int getIsSpeaking() {
        return isSpeaking;
    }

    public void setIsSpeaking(int isSpeaking) {
        this.isSpeaking = isSpeaking;
    }

    public int getSpeakingVolume() {
        return speakingVolume;
    }

    public void setSpeakingVolume(int speakingVolume) {
        this.speakingVolume = speakingVolume;
    }
}
