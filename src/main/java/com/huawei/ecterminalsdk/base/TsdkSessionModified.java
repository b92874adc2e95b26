/*
 * Collects the attributes of a modified call session: call id, local and remote addresses, video
 * orientation, reinvite type, per-media send modes, bandwidth, and SVC details with a list of
 * label/SSRC entries. The object is filled only through setters. The three send modes are passed
 * in as TsdkMediaSendMode values but kept as their getIndex() ints, so their getters return codes,
 * while orientType and reinviteType keep the enum objects themselves.
 */
package com.huawei.ecterminalsdk.base;

import java.util.ArrayList;

public class TsdkSessionModified {
  private int callId;

  private int isFouces;

  /**
   * Kept as the enum object and may be null, which toString handles.
   */
  private TsdkVideoOrientation orientType;

  private String localAddr;

  private String remoteAddr;

  private TsdkReinviteType reinviteType;

  private int audioSendMode;

  private int videoSendMode;

  private int dataSendMode;

  /**
   * This and the following int fields are plain values with no range check; whatever the setter
   * receives is stored.
   */
  private int isLowBwSwitchToAudio;

  private int isSvcCall;

  /**
   * Set separately from svcLableSsrc; nothing here ties this count to that list's size.
   */
  private int svcLableCount;

  private int bandWidth;

  private int svcType;

  private ArrayList<TsdkLableSsrcData> svcLableSsrc;

  /**
   * callId is boxed with Integer.valueOf before filtering, both addresses are filtered too,
   * orientType and reinviteType print as their getIndex() value or the text null, and the SSRC
   * list goes through TsdkLogHelper.listMakeUp.
   */
  public String toString() {
    return "TsdkSessionModified{callId="
        + TsdkLogHelper.sensitiveInfoFilter(Integer.valueOf(this.callId)).get()
        + ", isFouces="
        + this.isFouces
        + ", orientType="
        + ((this.orientType == null) ? "null" : Integer.valueOf(this.orientType.getIndex()))
        + ", localAddr='"
        + TsdkLogHelper.sensitiveInfoFilter(this.localAddr).get()
        + '\''
        + ", remoteAddr='"
        + TsdkLogHelper.sensitiveInfoFilter(this.remoteAddr).get()
        + '\''
        + ", reinviteType="
        + ((this.reinviteType == null) ? "null" : Integer.valueOf(this.reinviteType.getIndex()))
        + ", audioSendMode="
        + this.audioSendMode
        + ", videoSendMode="
        + this.videoSendMode
        + ", dataSendMode="
        + this.dataSendMode
        + ", isLowBwSwitchToAudio="
        + this.isLowBwSwitchToAudio
        + ", isSvcCall="
        + this.isSvcCall
        + ", svcLableCount="
        + this.svcLableCount
        + ", bandWidth="
        + this.bandWidth
        + ", svcType="
        + this.svcType
        + ", svcLableSsrc="
        + TsdkLogHelper.listMakeUp(this.svcLableSsrc)
        + '}';
  }

  public int getAudioSendMode() {
    return this.audioSendMode;
  }

  public int getBandWidth() {
    return this.bandWidth;
  }

  public int getCallId() {
    return this.callId;
  }

  public int getDataSendMode() {
    return this.dataSendMode;
  }

  public int getIsFouces() {
    return this.isFouces;
  }

  public int getIsLowBwSwitchToAudio() {
    return this.isLowBwSwitchToAudio;
  }

  public int getIsSvcCall() {
    return this.isSvcCall;
  }

  public String getLocalAddr() {
    return this.localAddr;
  }

  public TsdkVideoOrientation getOrientType() {
    return this.orientType;
  }

  public TsdkReinviteType getReinviteType() {
    return this.reinviteType;
  }

  public String getRemoteAddr() {
    return this.remoteAddr;
  }

  public int getSvcLableCount() {
    return this.svcLableCount;
  }

  public ArrayList<TsdkLableSsrcData> getSvcLableSsrc() {
    return this.svcLableSsrc;
  }

  public int getSvcType() {
    return this.svcType;
  }

  public int getVideoSendMode() {
    return this.videoSendMode;
  }

  /**
   * Stores only the enum's index, and a null argument throws NullPointerException at getIndex; the
   * data and video send-mode setters work the same way.
   */
  public void setAudioSendMode(TsdkMediaSendMode audioSendMode) {
    this.audioSendMode = audioSendMode.getIndex();
  }

  public void setBandWidth(int bandWidth) {
    this.bandWidth = bandWidth;
  }

  public void setCallId(int callId) {
    this.callId = callId;
  }

  public void setDataSendMode(TsdkMediaSendMode dataSendMode) {
    this.dataSendMode = dataSendMode.getIndex();
  }

  public void setIsFouces(int isFouces) {
    this.isFouces = isFouces;
  }

  public void setIsLowBwSwitchToAudio(int isLowBwSwitchToAudio) {
    this.isLowBwSwitchToAudio = isLowBwSwitchToAudio;
  }

  public void setIsSvcCall(int isSvcCall) {
    this.isSvcCall = isSvcCall;
  }

  public void setLocalAddr(String localAddr) {
    this.localAddr = localAddr;
  }

  public void setOrientType(TsdkVideoOrientation orientType) {
    this.orientType = orientType;
  }

  public void setReinviteType(TsdkReinviteType reinviteType) {
    this.reinviteType = reinviteType;
  }

  public void setRemoteAddr(String remoteAddr) {
    this.remoteAddr = remoteAddr;
  }

  public void setSvcLableCount(int svcLableCount) {
    this.svcLableCount = svcLableCount;
  }

  public void setSvcLableSsrc(ArrayList<TsdkLableSsrcData> svcLableSsrc) {
    this.svcLableSsrc = svcLableSsrc;
  }

  public void setSvcType(int svcType) {
    this.svcType = svcType;
  }

  public void setVideoSendMode(TsdkMediaSendMode videoSendMode) {
    this.videoSendMode = videoSendMode.getIndex();
  }
}
