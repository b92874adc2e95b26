/*
 * Pairs a total count with a list of TsdkWatchList entries, set together through the constructor
 * or one at a time through the setters.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

public class TsdkSvcWatchInfo {
  /**
   * Independent of watchList.size(); the code never checks that the two agree.
   */
  private int totalCount;

  private List<TsdkWatchList> watchList;

  public TsdkSvcWatchInfo() {}

  /**
   * The list is formatted by TsdkLogHelper.listMakeUp rather than its own toString.
   */
  public String toString() {
    return "TsdkSvcWatchInfo{totalCount="
        + this.totalCount
        + ", watchList="
        + TsdkLogHelper.listMakeUp(this.watchList)
        + '}';
  }

  public TsdkSvcWatchInfo(int totalCount, List<TsdkWatchList> watchList) {
    this.totalCount = totalCount;
    this.watchList = watchList;
  }

  public int getTotalCount() {
    return this.totalCount;
  }

  public List<TsdkWatchList> getWatchList() {
    return this.watchList;
  }

  public void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
  }

  public void setWatchList(List<TsdkWatchList> watchList) {
    this.watchList = watchList;
  }
}
