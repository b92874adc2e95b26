/*
 * Holds the settings for an app launch screen: image or Lottie source, link target, colours,
 * status bar style, skip-button label, colours, placement and offsets, a countdown, and a start
 * and end time window. The bean is Parcelable. writeToParcel writes the fields in a fixed order,
 * and the Parcel constructor and readFromParcel read them back in that same order. CREATOR
 * rebuilds instances through the constructor. equals and hashCode cover all seventeen fields.
 * getId is the only getter that alters its value, turning a null or empty id into "".
 */
package com.bratetia.module.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * <h2>APP启动页配置信息</h2>
 */
public class LauncherConfigBean implements Parcelable {

    /**
     * Allowed values for skippedBtnPosition. These are plain int constants, not an enum, so
     * setSkippedBtnPosition and the Parcel readers accept any int and nothing here checks the
     * range.
     */
    public interface Position {
        int START_TOP = 0;
        int END_TOP = 1;
        int END_BOTTOM = 2;
        int STAT_BOTTOM = 3;
    }

    /**
     * Raw id may be null. getId hides that from callers, but equals, hashCode and toString use the
     * raw value.
     */
    private String id;
    /**
     * The image size fields are boxed Integers, so "not given" is null and stays distinct from 0.
     * That is why they go through writeValue/readValue instead of writeInt/readInt.
     */
    private Integer imageWidth;
    private Integer imageHeight;
    /**
     * 启动图地址
     */
    private String image;
    /**
     * lottie json string
     */
    private String lottie;
    /**
     * 跳转地址
     */
    private String url;
    /**
     * 背景颜色
     */
    private String backgroundColor;
    /**
     * 按钮标题颜色
     */
    private String skippedBtnTitleColor;
    /**
     * 状态栏风格
     * - dark: 黑色
     * - light: 白色
     */
    private String statusBarStyle;
    /**
     * “跳过”按钮标题
     * - 默认：跳过
     */
    private String skippedBtnTitle;
    /**
     * 按钮背景颜色
     */
    private String skippedBtnBackgroundColor;
    /**
     * 按钮X偏移值
     */
    private Float skippedBtnXOffset;
    /**
     * 按钮Y偏移值
     */
    private Float skippedBtnYOffset;
    /**
     * 按钮位置
     * - 0 START_TOP
     * - 1 END_TOP
     * - 2 END_BOTTOM
     * - 3 STAT_BOTTOM
     */
    private int skippedBtnPosition;
    /**
     * 倒计时时长
     * - 单位：s
     */
    private int countdown;
    /**
     * 过期时间
     * - unix时间戳
     */
    private long endDate;
    /**
     * 生效时间
     * -unix时间戳
     */
    private long startDate;

    /**
     * Leaves every object field null and every primitive at 0. A fresh bean therefore has position
     * 0 (START_TOP), countdown 0, and both dates 0.
     */
    public LauncherConfigBean() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field means changing this constructor, readFromParcel and writeToParcel identically, or
     * every later field reads shifted bytes.
     */
    public LauncherConfigBean(Parcel in) {
        id = in.readString();
        // readValue returns null when null was written, so the cast yields a null Integer rather
        // than throwing.
        imageWidth = (Integer) in.readValue(Integer.class.getClassLoader());
        imageHeight = (Integer) in.readValue(Integer.class.getClassLoader());
        image = in.readString();
        lottie = in.readString();
        url = in.readString();
        backgroundColor = in.readString();
        skippedBtnTitleColor = in.readString();
        statusBarStyle = in.readString();
        skippedBtnTitle = in.readString();
        skippedBtnBackgroundColor = in.readString();
        // The offsets are boxed Floats for the same reason as the image size: null must survive
        // the round trip.
        skippedBtnXOffset = (Float)in.readValue(Float.class.getClassLoader());
        skippedBtnYOffset = (Float)in.readValue(Float.class.getClassLoader());
        // The primitives are read with plain readInt/readLong because they were written without a
        // type tag. Switching them to writeValue on one side only would break the layout.
        skippedBtnPosition = in.readInt();
        countdown = in.readInt();
        endDate = in.readLong();
        startDate = in.readLong();
    }

    /**
     * Same read sequence as the Parcel constructor, but it overwrites this existing instance in
     * place. It must be kept in step with both other Parcel methods.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        imageWidth = (Integer) in.readValue(Integer.class.getClassLoader());
        imageHeight = (Integer) in.readValue(Integer.class.getClassLoader());
        image = in.readString();
        lottie = in.readString();
        url = in.readString();
        backgroundColor = in.readString();
        skippedBtnTitleColor = in.readString();
        statusBarStyle = in.readString();
        skippedBtnTitle = in.readString();
        skippedBtnBackgroundColor = in.readString();
        skippedBtnXOffset = (Float)in.readValue(Float.class.getClassLoader());
        skippedBtnYOffset = (Float)in.readValue(Float.class.getClassLoader());
        skippedBtnPosition = in.readInt();
        countdown = in.readInt();
        endDate = in.readLong();
        startDate = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // writeValue stores a type tag before the value and can also store null, which writeInt
        // cannot. readValue relies on that tag.
        dest.writeValue(imageWidth);
        dest.writeValue(imageHeight);
        dest.writeString(image);
        dest.writeString(lottie);
        dest.writeString(url);
        dest.writeString(backgroundColor);
        dest.writeString(skippedBtnTitleColor);
        dest.writeString(statusBarStyle);
        dest.writeString(skippedBtnTitle);
        dest.writeString(skippedBtnBackgroundColor);
        dest.writeValue(skippedBtnXOffset);
        dest.writeValue(skippedBtnYOffset);
        // Position, countdown and dates are written raw, with no null marker, matching the
        // readInt/readLong calls on the read side.
        dest.writeInt(skippedBtnPosition);
        dest.writeInt(countdown);
        dest.writeLong(endDate);
        dest.writeLong(startDate);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to unparcel the bean. createFromParcel delegates to
     * the Parcel constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<LauncherConfigBean> CREATOR =
        new Creator<LauncherConfigBean>() {
            @Override
            public LauncherConfigBean createFromParcel(Parcel in) {
                return new LauncherConfigBean(in);
            }

            @Override
            public LauncherConfigBean[] newArray(int size) {
                return new LauncherConfigBean[size];
            }
        };

    /**
     * Uses instanceof, so a subclass instance can compare equal. Nullable fields go through
     * Objects.equals, so two nulls match. The raw id is compared, so a bean with a null id and one
     * with an empty id are unequal even though getId returns "" for both.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LauncherConfigBean)) return false;
        LauncherConfigBean that = (LauncherConfigBean) o;
        return skippedBtnPosition == that.skippedBtnPosition &&
            countdown == that.countdown &&
            endDate == that.endDate &&
            startDate == that.startDate &&
            Objects.equals(imageWidth, that.imageWidth) &&
            Objects.equals(imageHeight, that.imageHeight) &&
            Objects.equals(image, that.image) &&
            Objects.equals(lottie, that.lottie) &&
            Objects.equals(url, that.url) &&
            Objects.equals(backgroundColor, that.backgroundColor) &&
            Objects.equals(skippedBtnTitleColor, that.skippedBtnTitleColor) &&
            Objects.equals(statusBarStyle, that.statusBarStyle) &&
            Objects.equals(skippedBtnTitle, that.skippedBtnTitle) &&
            Objects.equals(skippedBtnBackgroundColor, that.skippedBtnBackgroundColor) &&
            Objects.equals(skippedBtnXOffset, that.skippedBtnXOffset) &&
            Objects.equals(skippedBtnYOffset, that.skippedBtnYOffset) &&
            Objects.equals(id, that.id);
    }

    /**
     * Hashes the same seventeen fields equals compares, so equal beans get equal hashes.
     * Objects.hash autoboxes the primitives and treats null as 0.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, imageWidth, imageHeight, image, lottie, url, backgroundColor, skippedBtnTitleColor, statusBarStyle, skippedBtnTitle, skippedBtnBackgroundColor, skippedBtnXOffset, skippedBtnYOffset, skippedBtnPosition, countdown, endDate, startDate);
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getCountdown() {
        return countdown;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getImage() {
        return image;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public String getLottie() {
        return lottie;
    }

    public String getSkippedBtnBackgroundColor() {
        return skippedBtnBackgroundColor;
    }

    public int getSkippedBtnPosition() {
        return skippedBtnPosition;
    }

    public String getSkippedBtnTitle() {
        return skippedBtnTitle;
    }

    public String getSkippedBtnTitleColor() {
        return skippedBtnTitleColor;
    }

    public Float getSkippedBtnXOffset() {
        return skippedBtnXOffset;
    }

    public Float getSkippedBtnYOffset() {
        return skippedBtnYOffset;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getStatusBarStyle() {
        return statusBarStyle;
    }

    public String getUrl() {
        return url;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Never returns null. For example, an id of null or "" both come back as "", while toString
     * would print null for the first.
     */
    public String getId() {
        if (id == null || id.isEmpty()) {
            return "";
        }
        return id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageHeight(Integer imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setLottie(String lottie) {
        this.lottie = lottie;
    }

    public void setSkippedBtnBackgroundColor(String skippedBtnBackgroundColor) {
        this.skippedBtnBackgroundColor = skippedBtnBackgroundColor;
    }

    /**
     * Stores the value as given, with no check against the Position constants.
     */
    public void setSkippedBtnPosition(int skippedBtnPosition) {
        this.skippedBtnPosition = skippedBtnPosition;
    }

    public void setSkippedBtnTitle(String skippedBtnTitle) {
        this.skippedBtnTitle = skippedBtnTitle;
    }

    public void setSkippedBtnTitleColor(String skippedBtnTitleColor) {
        this.skippedBtnTitleColor = skippedBtnTitleColor;
    }

    public void setSkippedBtnXOffset(Float skippedBtnXOffset) {
        this.skippedBtnXOffset = skippedBtnXOffset;
    }

    public void setSkippedBtnYOffset(Float skippedBtnYOffset) {
        this.skippedBtnYOffset = skippedBtnYOffset;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setStatusBarStyle(String statusBarStyle) {
        this.statusBarStyle = statusBarStyle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints the raw fields, so a null id appears as null here even though getId returns "".
     */
    @Override
    public String toString() {
        return "LauncherConfigBean{" +
            "id='" + id + '\'' +
            ", imageWidth=" + imageWidth +
            ", imageHeight=" + imageHeight +
            ", image='" + image + '\'' +
            ", lottie='" + lottie + '\'' +
            ", url='" + url + '\'' +
            ", backgroundColor='" + backgroundColor + '\'' +
            ", skippedBtnTitleColor='" + skippedBtnTitleColor + '\'' +
            ", statusBarStyle='" + statusBarStyle + '\'' +
            ", skippedBtnTitle='" + skippedBtnTitle + '\'' +
            ", skippedBtnBackgroundColor='" + skippedBtnBackgroundColor + '\'' +
            ", skippedBtnXOffset=" + skippedBtnXOffset +
            ", skippedBtnYOffset=" + skippedBtnYOffset +
            ", skippedBtnPosition=" + skippedBtnPosition +
            ", countdown=" + countdown +
            ", endDate=" + endDate +
            ", startDate=" + startDate +
            '}';
    }
}
