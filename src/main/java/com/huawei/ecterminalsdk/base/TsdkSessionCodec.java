/*
 * Describes the codec used on one call: its call id, codec name, codec type and media type. The
 * media type comes in as a TsdkMediaType but only its getIndex() value is stored, so getMediaType
 * returns the int rather than the enum.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkSessionCodec {
  private int callId;

  private String codecName;

  private int mediaType;

  private int codecType;

  public TsdkSessionCodec() {}

  /**
   * Only callId passes through TsdkLogHelper.sensitiveInfoFilter; the codec name and the two type
   * codes print unfiltered.
   */
  public String toString() {
    return "TsdkSessionCodec{callId="
        + TsdkLogHelper.sensitiveInfoFilter(this.callId).get()
        + ", codecName='"
        + this.codecName
        + '\''
        + ", mediaType="
        + this.mediaType
        + ", codecType="
        + this.codecType
        + '}';
  }

  public TsdkSessionCodec(int callId, String codecName, TsdkMediaType mediaType, int codecType) {
    this.callId = callId;
    this.codecName = codecName;
    this.mediaType = mediaType.getIndex();
    this.codecType = codecType;
  }

  public int getCallId() {
    return this.callId;
  }

  public String getCodecName() {
    return this.codecName;
  }

  public int getCodecType() {
    return this.codecType;
  }

  public int getMediaType() {
    return this.mediaType;
  }

  public void setCallId(int callId) {
    this.callId = callId;
  }

  public void setCodecName(String codecName) {
    this.codecName = codecName;
  }

  public void setCodecType(int codecType) {
    this.codecType = codecType;
  }

  /**
   * Same conversion as the constructor: a null mediaType throws NullPointerException, and the enum
   * itself is not kept.
   */
  public void setMediaType(TsdkMediaType mediaType) {
    this.mediaType = mediaType.getIndex();
  }
}
