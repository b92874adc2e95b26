/*
 * Holds a list of connection addresses, a report address, a service id and an old-SDK flag, and
 * moves them through Android Parcels. writeToParcel and the Parcel constructor must use the same
 * field order: a string array, two strings, then an int standing for the boolean. CREATOR rebuilds
 * instances by calling that constructor.
 */
package com.brinomex.privates.core.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinomex.privates.common.annotation.AllClass;

import java.util.Arrays;

@AllClass
public class ServerAddress implements Parcelable {

  private String[] connAddr;
  private String reportAddr;
  private String serviceId;
  private boolean oldSdkVersion;

  @Override
  public String toString() {
    // Arrays.toString prints each address, or "null" when the array is unset.
    return "ServerAddress{"
        + "serviceId='"
        + serviceId
        + '\''
        + ", connAddr="
        + Arrays.toString(connAddr)
        + ", reportAddr='"
        + reportAddr
        + '\''
        + ", oldSdkVersion="
        + oldSdkVersion
        + '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // The order must match the Parcel constructor: connAddr, reportAddr, serviceId, then the flag.
    parcel.writeStringArray(connAddr);
    parcel.writeString(reportAddr);
    parcel.writeString(serviceId);
    // The boolean travels as the int 1 or 0.
    parcel.writeInt(oldSdkVersion ? 1 : 0);
  }

  public ServerAddress(Parcel parcel) {
    this.connAddr = parcel.createStringArray();
    this.reportAddr = parcel.readString();
    this.serviceId = parcel.readString();
    // Only 1 reads back as true, and any other int gives false.
    this.oldSdkVersion = parcel.readInt() == 1 ? true : false;
  }

  public ServerAddress() {}

  /**
   * Returns the stored array itself, so a caller's changes to its elements show up in this object.
   */
  public String[] getConnAddr() {
    return connAddr;
  }

  public void setConnAddr(String[] connAddr) {
    this.connAddr = connAddr;
  }

  public String getReportAddr() {
    return reportAddr;
  }

  public void setReportAddr(String reportAddr) {
    this.reportAddr = reportAddr;
  }

  public String getServiceId() {
    return serviceId;
  }

  public void setServiceId(String serviceId) {
    this.serviceId = serviceId;
  }

  public boolean isOldSdkVersion() {
    return oldSdkVersion;
  }

  public void setOldSdkVersion(boolean oldSdkVersion) {
    this.oldSdkVersion = oldSdkVersion;
  }

  /**
   * Android looks up this static CREATOR field to rebuild a ServerAddress from a Parcel.
   */
  public static final Creator<ServerAddress> CREATOR =
      new Creator<ServerAddress>() {

        @Override
        public ServerAddress createFromParcel(Parcel parcel) {
          return new ServerAddress(parcel);
        }

        @Override
        public ServerAddress[] newArray(int i) {
          return new ServerAddress[i];
        }
      };
}
