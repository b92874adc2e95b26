/*
 * Holds a server address and port as a mutable pair with only the default constructor, so both
 * stay null and 0 until their setters run.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkServerCfg {
  private String acServerAddr;

  private int ulServerPort;

  /**
   * Both the address and the int port go through TsdkLogHelper.sensitiveInfoFilter before being
   * printed.
   */
  public String toString() {
    return "TsdkServerCfg{acServerAddr='"
        + TsdkLogHelper.sensitiveInfoFilter(this.acServerAddr).get()
        + '\''
        + ", ulServerPort="
        + TsdkLogHelper.sensitiveInfoFilter(this.ulServerPort).get()
        + '}';
  }

  public String getAcServerAddr() {
    return this.acServerAddr;
  }

  public int getUlServerPort() {
    return this.ulServerPort;
  }

  public void setAcServerAddr(String acServerAddr) {
    this.acServerAddr = acServerAddr;
  }

  public void setUlServerPort(int ulServerPort) {
    this.ulServerPort = ulServerPort;
  }
}
