package com.ixdario.fido.client.core;

import com.google.gson.annotations.SerializedName;

/**
 * 语音事件上报
 *
 */
public class VoiceEventReport extends BaseEvent {

    @SerializedName("voice_id")
    public final String voiceId;

    @SerializedName("network_type")
    public final String networkType;

    public final int os;

    @SerializedName("os_version")
    public final String osVersion;

    public final double duration;

    @SerializedName("sdk_version")
    public final String sdkVersion;

    public final boolean end;

    public final String ext;

    public final String timestamp;

    /**
     *
     * @param timestamp 时间
     * @param voiceId 唯一标识
     * @param networkType 网络类型
     * @param os 操作系统类型
     * @param osVersion 操作系统版本
     * @param duration 时长
     * @param sdkVersion sdk版本
     * @param end 是否已结束
     * @param ext 扩展信息
     */
    public VoiceEventReport(String timestamp, String voiceId, String networkType, int os, String osVersion, double duration, String sdkVersion, boolean end, String ext) {
        this.timestamp = timestamp;
        this.voiceId = voiceId;
        this.networkType = networkType;
        this.os = os;
        this.osVersion = osVersion;
        this.duration = duration;
        this.sdkVersion = sdkVersion;
        this.end = end;
        this.ext = ext;
    }

    public String getExt() {
        return ext;
    }

    public boolean isEnd() {
        return end;
    }
}
