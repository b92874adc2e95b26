/*
 * Groups a call's audio, main video, SVC video list and data stream descriptors, each set and read
 * back by reference. toString summarises the audio and video entries plus only the first element
 * of the SVC list, through getListZeroInfo. dataStreamInfo is left out of the string.
 */
package com.huawei.ecterminalsdk.base;

import java.util.ArrayList;

/**
 * 表示呼叫流信息的结构体
 */
public class TsdkCallStreamInfo {
    private TsdkCallAudioStreamInfo audioStreamInfo;
    private TsdkCallVideoStreamInfo videoStreamInfo;
    /**
     * Declared as ArrayList rather than List, in both the field and its accessors, so callers must
     * pass that concrete type.
     */
    private ArrayList<TsdkCallVideoStreamInfo> svcVideoStreamInfo;
    private TsdkCallVideoStreamInfo dataStreamInfo;

    /**
     * 无参构造函数
     */
    public TsdkCallStreamInfo() {
    }

    @Override
    public String toString() {
        // The null checks keep toString from calling toString on a missing stream; dataStreamInfo
        // is not part of the output.
        return "TsdkCallStreamInfo{" +
            "audioStreamInfo=" + (audioStreamInfo == null ? "null" : audioStreamInfo.toString()) +
            ", videoStreamInfo=" + (videoStreamInfo == null ? "null" : videoStreamInfo.toString()) +
            ", svcVideoStreamInfo=" + getListZeroInfo() +
            '}';
    }

    /**
     * Returns a marker instead of throwing. A null list gives null, size 0 gives EMPTY, and a null
     * first element gives zero index is null. Otherwise only element 0 is described, so a list of
     * three streams logs just the first.
     */
    private String getListZeroInfo() {
        if (svcVideoStreamInfo == null) {
            return "null";
        }
        if (svcVideoStreamInfo.size() < 1) {
            return "EMPTY";
        }
        if (svcVideoStreamInfo.get(0) == null) {
            return "zero index is null";
        }
        return svcVideoStreamInfo.get(0).toString();
    }

    /**
     * 获取桌面共享流参数
     *
     * @return dataStreamInfo
     */
    public TsdkCallVideoStreamInfo getDataStreamInfo() {
        return dataStreamInfo;
    }

    /**
     * 获取语音流参数
     *
     * @return audioStreamInfo
     */
    public TsdkCallAudioStreamInfo getAudioStreamInfo() {
        return audioStreamInfo;
    }

    /**
     * 获取SVC视频流参数
     *
     * @return svcVideoStreamInfo
     */
    public ArrayList<TsdkCallVideoStreamInfo> getSvcVideoStreamInfo() {
        // Hands out the stored list, so adding to or removing from it changes this object.
        return svcVideoStreamInfo;
    }

    /**
     * 获取视频流参数
     *
     * @return videoStreamInfo
     */
    public TsdkCallVideoStreamInfo getVideoStreamInfo() {
        return videoStreamInfo;
    }

    /**
     * 设置桌面共享流参数
     *
     * @param dataStreamInfo 设置桌面共享流参数
     */
    public void setDataStreamInfo(TsdkCallVideoStreamInfo dataStreamInfo) {
        this.dataStreamInfo = dataStreamInfo;
    }

    /**
     * 设置语音流参数
     *
     * @param audioStreamInfo 设置语音流参数
     */
    public void setAudioStreamInfo(TsdkCallAudioStreamInfo audioStreamInfo) {
        this.audioStreamInfo = audioStreamInfo;
    }

    /**
     * 设置SVC视频流参数
     *
     * @param svcVideoStreamInfo 设置SVC视频流参数
     */
    public void setSvcVideoStreamInfo(ArrayList<TsdkCallVideoStreamInfo> svcVideoStreamInfo) {
        this.svcVideoStreamInfo = svcVideoStreamInfo;
    }

    /**
     * 设置视频流参数
     *
     * @param videoStreamInfo 设置视频流参数
     */
    public void setVideoStreamInfo(TsdkCallVideoStreamInfo videoStreamInfo) {
        this.videoStreamInfo = videoStreamInfo;
    }
}
