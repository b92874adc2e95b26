/*
 * Groups one primary and three backup registration endpoints, each an ip/port pair in the nested
 * ServerRegPrimary type. All four are supplied at construction and can later be replaced one by
 * one through the setters, and any of them may be null. toString checks each slot for null itself
 * and otherwise delegates to ServerRegPrimary.toString, which filters the ip and port before
 * printing.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkServerRegAddressParam {
  private ServerRegPrimary serverregprimary;

  private ServerRegPrimary serverregbackup1;

  private ServerRegPrimary serverregbackup2;

  private ServerRegPrimary serverregbackup3;

  /**
   * The first argument fills the primary slot; the parameter and the accessors for it use the name
   * serverregaddress while the field is serverregprimary.
   */
  public TsdkServerRegAddressParam(ServerRegPrimary serverregaddress, ServerRegPrimary serverregbackup1, ServerRegPrimary serverregbackup2, ServerRegPrimary serverregbackup3) {
    this.serverregprimary = serverregaddress;
    this.serverregbackup1 = serverregbackup1;
    this.serverregbackup2 = serverregbackup2;
    this.serverregbackup3 = serverregbackup3;
  }

  /**
   * A null slot prints as the literal text null instead of throwing.
   */
  public String toString() {
    return "TsdkServerRegAddressParam{serverregprimary="
        + ((this.serverregprimary == null) ? "null" : this.serverregprimary.toString())
        + ", serverregbackup1="
        + ((this.serverregbackup1 == null) ? "null" : this.serverregbackup1.toString())
        + ", serverregbackup2="
        + ((this.serverregbackup2 == null) ? "null" : this.serverregbackup2.toString())
        + ", serverregbackup3="
        + ((this.serverregbackup3 == null) ? "null" : this.serverregbackup3.toString())
        + '}';
  }

  /**
   * Returns the primary endpoint stored by the constructor's first argument or by
   * setServerregaddress.
   */
  public ServerRegPrimary getServerregaddress() {
    return this.serverregprimary;
  }

  public ServerRegPrimary getServerregbackup1() {
    return this.serverregbackup1;
  }

  public ServerRegPrimary getServerregbackup2() {
    return this.serverregbackup2;
  }

  public ServerRegPrimary getServerregbackup3() {
    return this.serverregbackup3;
  }

  public void setServerregaddress(ServerRegPrimary serverregaddress) {
    this.serverregprimary = serverregaddress;
  }

  public void setServerregbackup1(ServerRegPrimary serverregbackup1) {
    this.serverregbackup1 = serverregbackup1;
  }

  public void setServerregbackup2(ServerRegPrimary serverregbackup2) {
    this.serverregbackup2 = serverregbackup2;
  }

  public void setServerregbackup3(ServerRegPrimary serverregbackup3) {
    this.serverregbackup3 = serverregbackup3;
  }

  /**
   * The ip and port are fixed by the constructor and have no setters here; this same type also
   * fills the three backup slots.
   */
  public static class ServerRegPrimary {
    private String ip;

    private int port;

    public ServerRegPrimary(String ip, int port) {
      this.ip = ip;
      this.port = port;
    }

    public String toString() {
      return "ServerRegPrimary{ip='"
          + TsdkLogHelper.sensitiveInfoFilter(this.ip).get()
          + '\''
          + ", port="
          + TsdkLogHelper.sensitiveInfoFilter(this.port).get()
          + '}';
    }
  }
}
