package com.bratetia.module.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Objects;


/**
 * 首页底部 tab 栏样式
 */
public class HomeTabBarStyleConfigBean implements Parcelable {

    private String backgroundColor;
    private String shadowColor;
    private String shadowImage;
    private String titleColor;
    private String titleSelectedColor;
    private String iconColor;
    private String iconSelectedColor;
    private Integer titleFontSize;

    public HomeTabBarStyleConfigBean() {
    }

    protected HomeTabBarStyleConfigBean(Parcel in) {
        this.backgroundColor = in.readString();
        this.shadowColor = in.readString();
        this.shadowImage = in.readString();
        this.titleColor = in.readString();
        this.titleSelectedColor = in.readString();
        this.iconColor = in.readString();
        this.iconSelectedColor = in.readString();
        this.titleFontSize = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.backgroundColor);
        dest.writeString(this.shadowColor);
        dest.writeString(this.shadowImage);
        dest.writeString(this.titleColor);
        dest.writeString(this.titleSelectedColor);
        dest.writeString(this.iconColor);
        dest.writeString(this.iconSelectedColor);
        dest.writeValue(this.titleFontSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeTabBarStyleConfigBean> CREATOR = new Creator<HomeTabBarStyleConfigBean>() {
        @Override
        public HomeTabBarStyleConfigBean createFromParcel(Parcel source) {
            return new HomeTabBarStyleConfigBean(source);
        }

        @Override
        public HomeTabBarStyleConfigBean[] newArray(int size) {
            return new HomeTabBarStyleConfigBean[size];
        }
    };

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public String getShadowImage() {
        return shadowImage;
    }

    public void setShadowImage(String shadowImage) {
        this.shadowImage = shadowImage;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getTitleSelectedColor() {
        return titleSelectedColor;
    }

    public void setTitleSelectedColor(String titleSelectedColor) {
        this.titleSelectedColor = titleSelectedColor;
    }

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public String getIconSelectedColor() {
        return iconSelectedColor;
    }

    public void setIconSelectedColor(String iconSelectedColor) {
        this.iconSelectedColor = iconSelectedColor;
    }

    public Integer getTitleFontSize() {
        return titleFontSize;
    }

    public void setTitleFontSize(Integer titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    /**
     * Two configs are equal when every field is, so an unchanged config from a refresh is skipped.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeTabBarStyleConfigBean)) return false;
        HomeTabBarStyleConfigBean that = (HomeTabBarStyleConfigBean) o;
        return Objects.equals(backgroundColor, that.backgroundColor) &&
                Objects.equals(shadowColor, that.shadowColor) &&
                Objects.equals(shadowImage, that.shadowImage) &&
                Objects.equals(titleColor, that.titleColor) &&
                Objects.equals(titleSelectedColor, that.titleSelectedColor) &&
                Objects.equals(iconColor, that.iconColor) &&
                Objects.equals(iconSelectedColor, that.iconSelectedColor) &&
                Objects.equals(titleFontSize, that.titleFontSize);
    }

    @Override
    public int hashCode() {
        return Objects.hash(backgroundColor, shadowColor, shadowImage, titleColor, titleSelectedColor, iconColor, iconSelectedColor, titleFontSize);
    }
}
