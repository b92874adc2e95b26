/*
 * Holds the speech-recognition engine settings as public final fields with their initializer
 * defaults. The class declares no constructor or setter. toString is its only method.
 */
package com.bratetia.library.speech.bean;

import androidx.annotation.NonNull;

/**
 * description:语音识别引擎配置
 */
public class SpeechConfigBean {
    /**
     * Guid 唯一标识
     */
    public final String guid = null;

    /**
     * 腾讯云Appid
     */
    public final Integer appId = null;

    /**
     * 腾讯云 SecretId
     */
    public final String secretId = null;

    /**
     * 腾讯云 SecretKey
     */
    public final String secretKey = null;

    /**
     * 腾讯云项目ID。0：公共项目
     */
    public final Integer projectId = 0;

    /**
     * 腾讯云接口鉴权token
     */
    public final String token = null;

    /**
     * 录音检测静音时长
     */
    public final Double silenceDetectDuration = null;

    /**
     * 引擎模型类型
     */
    public final String engineType = null;

    /**
     * 是否开启过滤脏词，1：开启
     */
    public final Integer filterDirty = null;

    /**
     * 是否开启语气词过滤
     */
    public final Integer filterModal = null;

    /**
     * 过滤标点
     */
    public final Integer filterPunc = null;


    /**
     * 数字是否转为阿拉伯数字。0：否，输出中文数字。1：是，输出阿拉伯数字
     */
    public final Integer convertNumMode = null;

    /**
     * 热词 id。用于调用对应的热词表
     */
    public final String hotwordId = null;

    /**
     * vad 创建新句子的 静音 阈值
     */
    public final Integer vadSilenceTime = null;

    /**
     * 请求录音权限时的说明(可以为null)
     */
    public final String requestPermissionDesc = null;

    /**
     * 是否开启实时返回音量回调，默认不开启
     */
    public final Boolean enableDetectVolume = false;

    /**
     * 当有静音检测时能否主动结束识别，默认true
     */
    public final Boolean endRecognizeWhenDetectSilence = true;

    /**
     * 语音分片时长，默认600
     */
    public final Integer sliceTime = 600;

    /**
     * 是否需要vad，1：有vad，0：无vad，固定为 1
     */
    public final int needvad = 1;

    /**
     * 音量回调的最小间隔时间，默认1000
     */
    public final Integer minVolumeCallbackTime = 1000;

    /**
     * 无流输入 超时时间 默认2000
     */
    public final Integer minAudioFlowSilenceTime = 2000;

    /**
     * Lists all 21 fields in declaration order, including secretId, secretKey and token. String
     * fields are wrapped in single quotes, so a null guid prints as guid='null'. Numeric and
     * boolean fields print bare, for example sliceTime=600.
     */
    @Override
    @NonNull
    public String toString() {
        return "SpeechConfigBean{" +
                "guid='" + guid + '\'' +
                ", appId=" + appId +
                ", secretId='" + secretId + '\'' +
                ", secretKey='" + secretKey + '\'' +
                ", projectId=" + projectId +
                ", token='" + token + '\'' +
                ", silenceDetectDuration=" + silenceDetectDuration +
                ", engineType='" + engineType + '\'' +
                ", filterDirty=" + filterDirty +
                ", filterModal=" + filterModal +
                ", filterPunc=" + filterPunc +
                ", convertNumMode=" + convertNumMode +
                ", hotwordId='" + hotwordId + '\'' +
                ", vadSilenceTime=" + vadSilenceTime +
                ", requestPermissionDesc='" + requestPermissionDesc + '\'' +
                ", enableDetectVolume=" + enableDetectVolume +
                ", endRecognizeWhenDetectSilence=" + endRecognizeWhenDetectSilence +
                ", sliceTime=" + sliceTime +
                ", needvad=" + needvad +
                ", minVolumeCallbackTime=" + minVolumeCallbackTime +
                ", minAudioFlowSilenceTime=" + minAudioFlowSilenceTime +
                '}';
    }
}
