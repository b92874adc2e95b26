/*
 * Holds a list of time zone entries and a separate count of them, both set through setters after
 * default construction.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

public class TsdkTimeZoneInfoList {
  private List<TsdkTimeZoneInfo> timeZoneInfoList;

  /**
   * Kept apart from the list; nothing updates it when the list changes.
   */
  private int timeZoneNumber;

  /**
   * The count prints first, then the list as formatted by TsdkLogHelper.listMakeUp.
   */
  public String toString() {
    return "TsdkTimeZoneInfoList{timeZoneNumber="
        + this.timeZoneNumber
        + ", timeZoneInfoList="
        + TsdkLogHelper.listMakeUp(this.timeZoneInfoList)
        + '}';
  }

  public List<TsdkTimeZoneInfo> getTimeZoneInfoList() {
    return this.timeZoneInfoList;
  }

  public int getTimeZoneNumber() {
    return this.timeZoneNumber;
  }

  public void setTimeZoneInfoList(List<TsdkTimeZoneInfo> timeZoneInfoList) {
    this.timeZoneInfoList = timeZoneInfoList;
  }

  public void setTimeZoneNumber(int timeZoneNumber) {
    this.timeZoneNumber = timeZoneNumber;
  }
}
