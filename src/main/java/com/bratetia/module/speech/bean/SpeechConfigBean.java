/*
 * Holds speech-recognition settings as public final fields with inline defaults, and prints them
 * all in toString. The class declares no constructor or setters, so plain Java code cannot change
 * these values after construction. Nullable boxed types let most settings stay null, which keeps
 * "not set" apart from zero or false. A few settings carry real defaults instead: volume callback
 * every 1000 ms, 2000 ms of silent audio flow, 600 ms slices, and volume callbacks disabled.
 */
package com.bratetia.module.speech.bean;

import androidx.annotation.NonNull;

public class SpeechConfigBean {

  public final String guid = null;

  public final Integer appId = null;
  public final String secretId = null;
  public final String secretKey = null;
  /**
   * projectId starts at 0 rather than null, unlike appId, so toString shows 0 for it when nothing
   * else is assigned.
   */
  public final Integer projectId = 0;
  public final String token = null;

  /**
   * 检测尾部静音时间, 单位: ms
   */
  public final Double silenceDetectDuration = null;

  public final String engineType = null;

  /**
   * 过滤脏词标志位
   * 0：不过滤脏词
   * 1：过滤脏词
   * 2：将脏词替换为*
   */
  public final Integer filterDirty = null;

  /**
   * 过滤语气词标志位
   * 0：不过滤语气词
   * 1：部分过滤
   * 2：严格过滤
   */
  public final Integer filterModal = null;

  /**
   * 过滤标点标志位
   * 0：不过滤句末标点
   * 1：过滤句末标点
   */
  public final Integer filterPunc = null;

  /**
   * 数字转换模式
   */
  public final Integer convertNumMode = null;


  /**
   * 热词表id，用于调用对应的热词表进行识别
   */
  public final String hotwordId = null;

  /**
   * 两句话间的静音时间，毫秒
   */
  public final Integer vadSilenceTime = null;

  /**
   * 权限描述
   */
  public final String requestPermissionDesc = null;

  /**
   * 多久回调一次音量
   */
  public final Integer minVolumeCallbackTime = 1000;

  /**
   * 音频流无结果的静音时长
   */
  public final Integer minAudioFlowSilenceTime = 2000;

  /**
   * 是否开启音量回调
   * 启动该功能，回调音量, 否则主动获取
   */
  public final Boolean enableDetectVolume = false;

  /**
   * 检测到短暂静音, 是否中止识别
   * 即 检测到语句结尾需要识别, 否则不需要
   */
  public final Boolean endRecognizeWhenDetectSilence = true;

  /**
   * 切片时长。该字段限制一次推送到服务端的语音时长。
   */
  public final Integer sliceTime = 600;


  /**
   * 启用静音检测
   */
  public final int needvad = 1;

  @Override
  @NonNull
  public String toString() {
    // needvad is a primitive final initialized with a constant, so the compiler folds each read of
    // it to 1, here included, instead of reading the field. Near the end the order differs from
    // declaration order: needvad comes before minVolumeCallbackTime and minAudioFlowSilenceTime.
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
