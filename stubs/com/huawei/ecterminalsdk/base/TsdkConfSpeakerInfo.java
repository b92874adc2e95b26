// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): a plain data holder.
package com.huawei.ecterminalsdk.base;

import java.util.List;

public class TsdkConfSpeakerInfo {
    private int speakerNum;
    private List<TsdkConfSpeaker> speakers;

    public int getSpeakerNum() {
        return speakerNum;
    }

    public void setSpeakerNum(int speakerNum) {
        this.speakerNum = speakerNum;
    }

    public List<TsdkConfSpeaker> getSpeakers() {
        return speakers;
    }

    public void setSpeakers(List<TsdkConfSpeaker> speakers) {
        this.speakers = speakers;
    }
}
