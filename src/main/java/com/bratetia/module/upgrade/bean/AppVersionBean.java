/*
 * Describes an available app update: changelog, title, target version, download URL, reminder
 * interval and allowed reminder count, upgrade strategy, and whether updates must go through the
 * listed markets. It implements Parcelable, so it can be passed between Android components.
 * writeToParcel and the Parcel constructor use the same field order so that CREATOR can rebuild an
 * instance. equals and hashCode compare by value, and the is...Upgrade helpers test upgradeType
 * against the UpgradeType constants. @Keep stops code shrinking from removing or renaming the
 * class.
 */
package com.bratetia.module.upgrade.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;
import java.util.Objects;

@Keep
public class AppVersionBean implements Parcelable {
  /**
   * The Parcelable contract requires a public static final CREATOR; Android uses it to rebuild
   * single instances and arrays from a Parcel.
   */
  public static final Creator<AppVersionBean> CREATOR = new Creator<AppVersionBean>() {
    @Override
    public AppVersionBean createFromParcel(Parcel source) {
      return new AppVersionBean(source);
    }

    @Override
    public AppVersionBean[] newArray(int size) {
      return new AppVersionBean[size];
    }
  };

  /**
   * 更新日志
   */
  private String changelog;

  /**
   * 提示更新时间间隔
   */
  private long interval;

  /**
   * 允许提示的次数
   */
  private int times;
  private String title;

  /**
   * 更新时间
   */
  private long updateTime;

  /**
   * 应用商城下载地址
   */
  private String updateUrl;

  /**
   * 升级方式
   */
  private int upgradeType;
  private String version;

  /**
   * 是否限制通过应用市场更新
   */
  private boolean updateInMarket;

  private List<String> marketList;

  /**
   * Leaves every field at its default, so upgradeType is 0, which equals UpgradeType.NONE, and
   * marketList is null.
   */
  public AppVersionBean() {
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof AppVersionBean)) {
      return false;
    }

    AppVersionBean other = (AppVersionBean) obj;
    // marketList takes part in equals but not in hashCode. Equal objects still hash alike, because
    // hashCode only reads fields that equals also compares.
    return interval == other.interval && times == other.times
        && updateTime == other.updateTime && upgradeType == other.upgradeType
        && updateInMarket == other.updateInMarket
        && Objects.equals(changelog, other.changelog) && Objects.equals(title, other.title)
        && Objects.equals(updateUrl, other.updateUrl) && Objects.equals(marketList, other.marketList)
        && Objects.equals(version, other.version);
  }

  @Override
  public int hashCode() {
    // Primitive fields are boxed into the varargs array, and the result is Arrays.hashCode over
    // these nine values.
    return Objects.hash(changelog, interval, times, title, updateTime, updateUrl, upgradeType, version,
        updateInMarket);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order is the parcel format. The Parcel constructor must read the same types in the
    // same order, or every later field is misread.
    dest.writeString(this.changelog);
    dest.writeLong(this.interval);
    dest.writeInt(this.times);
    dest.writeString(this.title);
    dest.writeLong(this.updateTime);
    dest.writeString(this.updateUrl);
    dest.writeInt(this.upgradeType);
    dest.writeString(this.version);
    // Written as a byte, 1 or 0; the constructor treats any nonzero byte as true.
    dest.writeByte(this.updateInMarket ? (byte) 1 : (byte) 0);
    // writeStringList records a null list as well, and createStringArrayList then returns null
    // again.
    dest.writeStringList(this.marketList);
  }

  public AppVersionBean(Parcel in) {
    this.changelog = in.readString();
    this.interval = in.readLong();
    this.times = in.readInt();
    this.title = in.readString();
    this.updateTime = in.readLong();
    this.updateUrl = in.readString();
    this.upgradeType = in.readInt();
    this.version = in.readString();
    this.updateInMarket = in.readByte() != 0;
    // Builds a new ArrayList, so the rebuilt bean never shares its list with the sender's
    // instance.
    this.marketList = in.createStringArrayList();
  }

  @Override
  public int describeContents() {
    // 0 means the parceled contents hold no file descriptors.
    return 0;
  }

  public String getChangelog() {
    return this.changelog;
  }

  public long getInterval() {
    return this.interval;
  }

  public List<String> getMarketList() {
    return marketList;
  }

  public int getTimes() {
    return this.times;
  }

  public String getTitle() {
    return this.title;
  }

  public long getUpdateTime() {
    return this.updateTime;
  }

  public String getUpdateUrl() {
    return this.updateUrl;
  }

  public int getUpgradeType() {
    return this.upgradeType;
  }

  public String getVersion() {
    return this.version;
  }

  public boolean isForceUpgrade() {
    // An upgradeType outside 0 to 2 makes this check and the two below it all return false.
    return UpgradeType.FORCE == this.upgradeType;
  }

  public boolean isNoneUpgrade() {
    return this.upgradeType == UpgradeType.NONE;
  }

  public boolean isRecommendUpgrade() {
    return UpgradeType.RECOMMEND == this.upgradeType;
  }

  public boolean isUpdateInMarket() {
    return updateInMarket;
  }

  public void setChangelog(String changelog) {
    this.changelog = changelog;
  }

  public void setInterval(long interval) {
    this.interval = interval;
  }

  public void setMarketList(List<String> marketList) {
    this.marketList = marketList;
  }

  public void setTimes(int times) {
    this.times = times;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUpdateInMarket(boolean updateInMarket) {
    this.updateInMarket = updateInMarket;
  }

  public void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }

  public void setUpdateUrl(String updateUrl) {
    this.updateUrl = updateUrl;
  }

  public void setUpgradeType(int upgradeType) {
    this.upgradeType = upgradeType;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  @NonNull
  @Override
  public String toString() {
    return "AppVersionBean{" +
        "changelog='" + changelog + '\'' +
        ", interval=" + interval +
        ", times=" + times +
        ", title='" + title + '\'' +
        ", updateTime=" + updateTime +
        ", updateUrl='" + updateUrl + '\'' +
        ", upgradeType=" + upgradeType +
        ", version='" + version + '\'' +
        ", updateInMarket=" + updateInMarket +
        ", marketList=" + marketList +
        '}';
  }

  /**
   * 升级策略
   */
  public interface UpgradeType {
    /**
     * 不升级
     */
    int NONE = 0;
    /**
     * 强制升级
     */
    int FORCE = 1;
    /**
     * 推荐升级
     */
    int RECOMMEND = 2;
  }
}
