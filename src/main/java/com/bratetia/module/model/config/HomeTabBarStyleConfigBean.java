package com.bratetia.module.model.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页底部菜单样式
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

    @Override
    public int describeContents() {
        return 0;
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

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public String getShadowImage() {
        return shadowImage;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTitleSelectedColor() {
        return titleSelectedColor;
    }

    public String getIconColor() {
        return iconColor;
    }

    public String getIconSelectedColor() {
        return iconSelectedColor;
    }

    public Integer getTitleFontSize() {
        return titleFontSize;
    }
}
