/*
 * Gathers the inputs for a certificate update: account credentials, a temp-user flag, three int
 * flags choosing which certificates to fetch, a path and a platform string. Every field starts at
 * null or 0 and is set one by one through its setter.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkUpdateCertInfo {
  private String userName;

  private String password;

  private int tempUser;

  /**
   * The is-prefixed getters for this flag and the other two certificate flags return the raw int,
   * not a boolean.
   */
  private int getCaCert;

  private int getClientCert;

  private String path;

  private String platform;

  private int getGmCert;

  /**
   * userName and password are shown only as null, length = 0 or Non-empty, so their content never
   * reaches the string. The path is filtered only when it is non-null, and platform is left out.
   */
  public String toString() {
    return "TsdkUpdateCertInfo{userName="
        + ((this.userName == null) ? "null" : ((this.userName.length() == 0) ? "length = 0" : "Non-empty"))
        + ", password="
        + ((this.password == null) ? "null" : ((this.password.length() == 0) ? "length = 0" : "Non-empty"))
        + ", tempUser="
        + this.tempUser
        + ", getCaCert="
        + this.getCaCert
        + ", getClientCert="
        + this.getClientCert
        + ", getGmCert="
        + this.getGmCert
        + ", path='"
        + ((this.path == null) ? "null" : TsdkLogHelper.sensitiveInfoFilter(this.path).get())
        + '\''
        + '}';
  }

  public String getPassword() {
    return this.password;
  }

  public String getPath() {
    return this.path;
  }

  public String getPlatform() {
    return this.platform;
  }

  public int getTempUser() {
    return this.tempUser;
  }

  public String getUserName() {
    return this.userName;
  }

  public int isGetCaCert() {
    return this.getCaCert;
  }

  public int isGetClientCert() {
    return this.getClientCert;
  }

  public int isGetGmCert() {
    return this.getGmCert;
  }

  public void setGetCaCert(int getCaCert) {
    this.getCaCert = getCaCert;
  }

  public void setGetClientCert(int getClientCert) {
    this.getClientCert = getClientCert;
  }

  public void setGetGmCert(int getGmCert) {
    this.getGmCert = getGmCert;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public void setTempUser(int tempUser) {
    this.tempUser = tempUser;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }
}
