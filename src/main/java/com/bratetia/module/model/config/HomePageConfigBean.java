package com.bratetia.module.model.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页配置: 底部菜单及其样式, 可选正中的 + 号按钮
 */
public class HomePageConfigBean implements Parcelable {
    private HomeTabBarStyleConfigBean tabBarStyle;
    private java.util.List<HomeTabMenuItemConfigBean> basicTabs;
    private boolean centerPlusButtonEnable;
    private HomeTabMenuItemConfigBean centerPlusButton;

    public HomePageConfigBean() {
    }

    protected HomePageConfigBean(Parcel in) {
        this.tabBarStyle = in.readParcelable(HomeTabBarStyleConfigBean.class.getClassLoader());
        this.basicTabs = in.createTypedArrayList(HomeTabMenuItemConfigBean.CREATOR);
        this.centerPlusButtonEnable = in.readByte() != 0;
        this.centerPlusButton = in.readParcelable(HomeTabMenuItemConfigBean.class.getClassLoader());
    }

    public static final Creator<HomePageConfigBean> CREATOR = new Creator<HomePageConfigBean>() {
        @Override
        public HomePageConfigBean createFromParcel(Parcel source) {
            return new HomePageConfigBean(source);
        }

        @Override
        public HomePageConfigBean[] newArray(int size) {
            return new HomePageConfigBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.tabBarStyle, flags);
        dest.writeTypedList(this.basicTabs);
        dest.writeByte(this.centerPlusButtonEnable ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.centerPlusButton, flags);
    }

    public HomeTabBarStyleConfigBean getTabBarStyle() {
        return tabBarStyle;
    }

    public java.util.List<HomeTabMenuItemConfigBean> getBasicTabs() {
        return basicTabs;
    }

    public boolean isCenterPlusButtonEnable() {
        return centerPlusButtonEnable;
    }

    public HomeTabMenuItemConfigBean getCenterPlusButton() {
        return centerPlusButton;
    }
}
