/*
 * Wraps a single SIP port number, set at construction and replaceable through setSipport; toString
 * filters the port through TsdkLogHelper before printing.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkSipParam {
  private int port;

  public TsdkSipParam(int port) {
    this.port = port;
  }

  public String toString() {
    return "TsdkSipParam{port=" + TsdkLogHelper.sensitiveInfoFilter(this.port).get() + '}';
  }

  public int getSipport() {
    return this.port;
  }

  public void setSipport(int port) {
    this.port = port;
  }
}
