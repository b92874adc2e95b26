/*
 * Holds a single local name string with only the default constructor, so it is null until
 * setLocalName runs; toString passes it through TsdkLogHelper.sensitiveInfoFilter.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkTerminalLocalName {
  private String localName;

  public String toString() {
    return "TsdkTerminalLocalName{localName='"
        + TsdkLogHelper.sensitiveInfoFilter(this.localName).get()
        + '\''
        + '}';
  }

  public String getLocalName() {
    return this.localName;
  }

  public void setLocalName(String localName) {
    this.localName = localName;
  }
}
