/*
 * Holds two key password strings, one for the client certificate key and one for the GM
 * certificate key, as plain settable fields that start as null.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkUpdateCertResult {
  private String clientCertKeyPwd;

  private String gmCertKeyPwd;

  /**
   * Neither password is printed: each shows as null, length = 0 or Non-empty, depending on whether
   * it is null or empty.
   */
  public String toString() {
    return "TsdkUpdateCertResult{clientCertKeyPwd="
        + ((this.clientCertKeyPwd == null) ? "null" : ((this.clientCertKeyPwd.length() == 0) ? "length = 0" : "Non-empty"))
        + ", gmCertKeyPwd="
        + ((this.gmCertKeyPwd == null) ? "null" : ((this.gmCertKeyPwd.length() == 0) ? "length = 0" : "Non-empty"))
        + '}';
  }

  public String getClientCertKeyPwd() {
    return this.clientCertKeyPwd;
  }

  public String getGmCertKeyPwd() {
    return this.gmCertKeyPwd;
  }

  public void setClientCertKeyPwd(String clientCertKeyPwd) {
    this.clientCertKeyPwd = clientCertKeyPwd;
  }

  public void setGmCertKeyPwd(String gmCertKeyPwd) {
    this.gmCertKeyPwd = gmCertKeyPwd;
  }
}
