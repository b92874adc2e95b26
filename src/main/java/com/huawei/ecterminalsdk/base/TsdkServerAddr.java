/*
 * Pairs an address string with an int IP version code as plain get/set values with no validation;
 * with no toString override, it prints in Object's default form.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkServerAddr {
  private int enIpVer;

  private String ipAddr;

  public TsdkServerAddr() {}

  public TsdkServerAddr(int enIpVer, String ipAddr) {
    this.enIpVer = enIpVer;
    this.ipAddr = ipAddr;
  }

  public int getEnIpVer() {
    return this.enIpVer;
  }

  public String getIpAddr() {
    return this.ipAddr;
  }

  public void setEnIpVer(int enIpVer) {
    this.enIpVer = enIpVer;
  }

  public void setIpAddr(String ipAddr) {
    this.ipAddr = ipAddr;
  }
}
