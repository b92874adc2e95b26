/*
 * Pairs a NotificationMessage with a broadcast time in milliseconds, and converts a
 * NotificationMessage to and from a JSON string. toJSON writes a fixed set of keys.
 * toNotificationMessage reads the same keys back, using NotificationUtil for extras and inbox, so
 * key names in the two methods must match. Neither method throws: toJSON falls back to "{}" and
 * toNotificationMessage returns null. Only the calendar overload of setBroadcastTime checks its
 * input and moves past times up to now.
 */
package com.brinomex.privates.push.api;

import android.os.Bundle;

import com.brinomex.privates.common.annotation.AllClass;
import com.brinomex.privates.common.log.MTCommonLog;
import com.brinomex.privates.push.utils.NotificationUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@AllClass
public class LocalNotificationMessage {
  private static final String TAG = "LocalNotificationMessage";
  /**
   * Stays 0 until a setter runs, and getBroadcastTime then returns 0.
   */
  private long broadCastTime = 0;
  private NotificationMessage notificationMessage;

  /**
   * A null array gives an empty JSON array, so the inbox key is still written.
   */
  private static JSONArray arrayToJson(String[] array) {
    JSONArray jsonArray = new JSONArray();
    if (array != null) {
      for (String v : array) {
        jsonArray.put(v);
      }
    }
    return jsonArray;
  }

  /**
   * Each value is put as bundle.get returns it. JSONObject.put can reject a value, for example a
   * non-finite double, and the resulting JSONException reaches the catch in toJSON.
   */
  private static JSONObject bundleToJson(Bundle bundle) throws JSONException {
    JSONObject jsonObject = new JSONObject();
    if (bundle != null) {
      Set<String> keys = bundle.keySet();
      for (String key : keys) {
        jsonObject.put(key, bundle.get(key));
      }
    }
    return jsonObject;
  }

  /**
   * A null notificationMessage or any failure while building yields "{}" rather than an exception.
   */
  public static String toJSON(NotificationMessage notificationMessage) {
    String json;
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("msg_id", notificationMessage.getMessageId());
      jsonObject.put("override_msg_id", notificationMessage.getOverrideMessageId());
      jsonObject.put("notification_Id", notificationMessage.getNotificationId());
      jsonObject.put("builder_id", notificationMessage.getBuilderId());
      jsonObject.put("title", notificationMessage.getTitle());
      jsonObject.put("content", notificationMessage.getContent());
      // A null extras bundle is written as an empty object.
      jsonObject.put("extras", bundleToJson(notificationMessage.getExtras()));
      jsonObject.put("small_icon", notificationMessage.getSmallIcon());
      jsonObject.put("large_icon", notificationMessage.getLargeIcon());
      // getDefaults is stored under alert_type, and the reader maps that key back with -1 when it
      // is absent.
      jsonObject.put("alert_type", notificationMessage.getDefaults());
      jsonObject.put("priority", notificationMessage.getPriority());
      jsonObject.put("importance", notificationMessage.getImportance());
      jsonObject.put("category", notificationMessage.getCategory());
      jsonObject.put("style", notificationMessage.getStyle());
      jsonObject.put("big_text", notificationMessage.getBigText());
      jsonObject.put("big_pic_path", notificationMessage.getBigPicture());
      jsonObject.put("inbox", arrayToJson(notificationMessage.getInbox()));
      jsonObject.put("channel_id", notificationMessage.getChannelId());
      jsonObject.put("sound", notificationMessage.getSound());
      jsonObject.put("badge_add_num", notificationMessage.getBadge());
      jsonObject.put("intent_uri", notificationMessage.getIntentUri());
      jsonObject.put("platform", notificationMessage.getPlatform());
      jsonObject.put("group", notificationMessage.getGroup());
      jsonObject.put("groupSummary", notificationMessage.isGroupSummary());
      json = jsonObject.toString();
    } catch (Throwable t) {
      json = new JSONObject().toString();
    }
    return json;
  }

  /**
   * Absent keys fall back to the opt* defaults (empty string, 0 or false), except alert_type,
   * which falls back to -1. If the string can't be parsed, the constructor throws and null is
   * returned.
   */
  public static NotificationMessage toNotificationMessage(String msg) {
    NotificationMessage notificationMessage = null;
    try {
      JSONObject jsonObject = new JSONObject(msg);
      String messageId = jsonObject.optString("msg_id");
      String overrideMessageId = jsonObject.optString("override_msg_id");
      int notificationId = jsonObject.optInt("notification_Id");
      int builderId = jsonObject.optInt("builder_id");
      String title = jsonObject.optString("title");
      String content = jsonObject.optString("content");
      Bundle extras = NotificationUtil.convertJsonToBundle(jsonObject.optJSONObject("extras"));
      String smallIcon = jsonObject.optString("small_icon");
      String largeIcon = jsonObject.optString("large_icon");
      int defaults = jsonObject.optInt("alert_type", -1);
      int priority = jsonObject.optInt("priority");
      int importance = jsonObject.optInt("importance");
      String category = jsonObject.optString("category");
      int style = jsonObject.optInt("style");
      String bigText = jsonObject.optString("big_text");
      String bigPicPath = jsonObject.optString("big_pic_path");
      // inbox was written as a JSON array but is read here with optString, which yields the
      // array's JSON text for NotificationUtil to convert.
      String[] inbox = NotificationUtil.convertJsonToArray(jsonObject.optString("inbox"));
      String channelId = jsonObject.optString("channel_id");
      String sound = jsonObject.optString("sound");
      int badge = jsonObject.optInt("badge_add_num");
      String intentUri = jsonObject.optString("intent_uri");
      // Narrowing to byte wraps values outside -128..127, so for example 300 becomes 44.
      byte platform = (byte) jsonObject.optInt("platform");
      String group = jsonObject.optString("group");
      boolean groupSummary = jsonObject.optBoolean("groupSummary");
      notificationMessage =
          new NotificationMessage()
              .setMessageId(messageId)
              .setOverrideMessageId(overrideMessageId)
              .setPlatform(platform)
              .setNotificationId(notificationId)
              .setSmallIcon(smallIcon)
              .setLargeIcon(largeIcon)
              .setTitle(title)
              .setContent(content)
              .setBuilderId(builderId)
              .setExtras(extras)
              .setStyle(style)
              .setBigText(bigText)
              .setInbox(inbox)
              .setBigPicture(bigPicPath)
              .setDefaults(defaults)
              .setPriority(priority)
              .setImportance(importance)
              .setCategory(category)
              .setSound(sound)
              .setChannelId(channelId)
              .setIntentUri(intentUri)
              .setGroupSummary(groupSummary)
              .setGroup(group)
              .setBadge(badge);
    } catch (Throwable ignored) {
    }

    return notificationMessage;
  }

  /**
   * 设置通知广播时间。
   *
   * @param broadcastTime 广播时间。时间格式为当前时区的毫秒值。{@link System#currentTimeMillis()}
   */
  public void setBroadcastTime(long broadcastTime) {
    // The value is stored as given, with no range check and no move up to the present.
    this.broadCastTime = broadcastTime;
  }

  /**
   * The date's epoch milliseconds are stored unchecked, and a null date throws
   * NullPointerException.
   */
  public void setBroadcastTime(Date date) {
    this.broadCastTime = date.getTime();
  }

  /**
   * 设置通知广播时间。
   *
   * @param year 年。
   * @param month 月。1-12
   * @param day 日。1-31
   * @param hour 时。0-23
   * @param minute 分。0-59
   * @param second 秒。0-59
   */
  public void setBroadcastTime(
      int year, int month, int day, int hour, int minute, int second) {
    // Day is checked only against 1..31, not the month's length. Calendar from getInstance is
    // lenient, so month 2 with day 31 rolls over into March.
    if (year < 0 || month < 1 || month > 12 || day < 1 || day > 31 || hour < 0
        || hour > 23 || minute < 0 || minute > 59 || second < 0 || second > 59) {
      MTCommonLog.e("JPushLocalNotification", "Set time fail! Please check your args!");
      return;
    }
    // Uses the default time zone. set() below leaves the millisecond field as the current
    // instant's, so the result carries the present sub-second part.
    Calendar cal = Calendar.getInstance();
    // Calendar months are zero-based, so month 1 becomes 0.
    cal.set(year, month - 1, day, hour, minute, second);
    Date date =
        cal.getTime();
    long current = System.currentTimeMillis();
    // a time in the past is moved up to now
    if (date.getTime() < current) {
      this.broadCastTime = current;
    } else {
      this.broadCastTime = date.getTime();
    }
  }

  /**
   * 获取本地通知广播时间。
   *
   * @return 当前时区的毫秒值。{@link System#currentTimeMillis()}
   */
  public long getBroadcastTime() {
    return broadCastTime;
  }

  public NotificationMessage getNotificationMessage() {
    return notificationMessage;
  }

  public void setNotificationMessage(NotificationMessage notificationMessage) {
    this.notificationMessage = notificationMessage;
  }

  @Override
  public String toString() {
    return "LocalNotificationMessage{"
        + "notificationMessage="
        + notificationMessage
        + ", broadCastTime="
        + broadCastTime
        + '}';
  }
}
