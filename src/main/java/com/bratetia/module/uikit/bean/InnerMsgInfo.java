/*
 * Carries one in-app message, such as a letter, private message or announcement, together with
 * optional popup-specific title, subtitle, style and cover. The getShow methods work out what a
 * popup actually displays. They prefer the dialog-specific value and fall back to the plain
 * message fields. getTag gives each message a key that stays the same once assigned: it reuses
 * letterId or creates a random one, then caches it.
 */
package com.bratetia.module.uikit.bean;

import android.text.TextUtils;

import java.util.UUID;

public class InnerMsgInfo {

  /**
   * 默认展示时长
   */
  private static final long DEF_DURATION = 5 * 1000L;
  private String appPageUrl;

  /**
   * 弹窗封面
   */
  private String dialogCover;

  /**
   * 弹窗类型( 包括样式和模板 )
   */
  private String dialogStyle;

  /**
   * 弹窗副标题
   */
  private String dialogSubtitle;

  /**
   * 弹窗标题
   */
  private String dialogTitle;

  /**
   * 信件名称/私信或公告标题
   */
  private String title;
  /**
   * Display time in seconds, nullable; getShowDuration converts it to milliseconds or falls back
   * to DEF_DURATION.
   */
  private Integer duration;
  private int emergencyLevel;
  private String letterId;

  /**
   * 信件内容/私信或公告文本
   */
  private String subtitle;
  private String tag;

  public String getTag() {
    // Cached after the first call, so a later setLetterId does not change the tag, and an empty
    // letterId gets one UUID, not a new one per call.
    if(tag != null) return tag;
    if(TextUtils.isEmpty(letterId)) {
      tag = UUID.randomUUID().toString();
    }
    else {
      tag = letterId;
    }
    return tag;
  }

  public String getAppPageUrl() {
    return appPageUrl;
  }

  public String getDialogCover() {
    return dialogCover;
  }

  public String getDialogStyle() {
    return dialogStyle;
  }

  public String getDialogSubtitle() {
    return dialogSubtitle;
  }

  public String getDialogTitle() {
    return dialogTitle;
  }

  public int getEmergencyLevel() {
    return emergencyLevel;
  }

  public String getLetterId() {
    return letterId;
  }

  public String getShowCover(String appBaseUrl) {
    // Absolute covers starting with http pass through unchanged. A relative path such as img/a.png
    // with base /static/ becomes /static/img/a.png, joined as-is with no slash added.
    return dialogCover == null || dialogCover.startsWith("http") ? dialogCover : appBaseUrl + dialogCover;
  }

  public long getShowDuration() {
    // A duration of 3 gives 3000 ms; multiplying by 1000L widens to long first, so large second
    // counts do not overflow int.
    return duration == null ? DEF_DURATION : duration * 1000L;
  }

  public String getShowSubTitle() {
    // An empty or null dialogSubtitle falls back to subtitle, and a null subtitle falls back to an
    // empty string, so the result is never null.
    return TextUtils.isEmpty(dialogSubtitle) ? (subtitle == null ? "" : subtitle) : dialogSubtitle;
  }

  public String getShowTitle() {
    return TextUtils.isEmpty(dialogTitle) ? (title == null ? "" : title) : dialogTitle;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public String getTitle() {
    return title;
  }

  public void setAppPageUrl(String appPageUrl) {
    this.appPageUrl = appPageUrl;
  }

  public void setDialogCover(String dialogCover) {
    this.dialogCover = dialogCover;
  }

  public void setDialogStyle(String dialogStyle) {
    this.dialogStyle = dialogStyle;
  }

  public void setDialogSubtitle(String dialogSubtitle) {
    this.dialogSubtitle = dialogSubtitle;
  }

  public void setDialogTitle(String dialogTitle) {
    this.dialogTitle = dialogTitle;
  }

  public void setEmergencyLevel(int emergencyLevel) {
    this.emergencyLevel = emergencyLevel;
  }

  public void setLetterId(String letterId) {
    this.letterId = letterId;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
