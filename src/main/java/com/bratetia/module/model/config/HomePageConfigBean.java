package com.bratetia.module.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;
import java.util.Objects;


/**
 * 首页 tab 栏配置
 */
public class HomePageConfigBean implements Parcelable {

    private HomeTabBarStyleConfigBean tabBarStyle;
    private List<HomeTabMenuItemConfigBean> basicTabs;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.tabBarStyle, flags);
        dest.writeTypedList(this.basicTabs);
        dest.writeByte((byte) (this.centerPlusButtonEnable ? 1 : 0));
        dest.writeParcelable(this.centerPlusButton, flags);
    }

    @Override
    public int describeContents() {
        return 0;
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

    public HomeTabBarStyleConfigBean getTabBarStyle() {
        return tabBarStyle;
    }

    public void setTabBarStyle(HomeTabBarStyleConfigBean tabBarStyle) {
        this.tabBarStyle = tabBarStyle;
    }

    public List<HomeTabMenuItemConfigBean> getBasicTabs() {
        return basicTabs;
    }

    public void setBasicTabs(List<HomeTabMenuItemConfigBean> basicTabs) {
        this.basicTabs = basicTabs;
    }

    public boolean isCenterPlusButtonEnable() {
        return centerPlusButtonEnable;
    }

    public void setCenterPlusButtonEnable(boolean centerPlusButtonEnable) {
        this.centerPlusButtonEnable = centerPlusButtonEnable;
    }

    public HomeTabMenuItemConfigBean getCenterPlusButton() {
        return centerPlusButton;
    }

    public void setCenterPlusButton(HomeTabMenuItemConfigBean centerPlusButton) {
        this.centerPlusButton = centerPlusButton;
    }

    /**
     * Two configs are equal when every field is, so an unchanged config from a refresh is skipped.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomePageConfigBean)) return false;
        HomePageConfigBean that = (HomePageConfigBean) o;
        return Objects.equals(tabBarStyle, that.tabBarStyle) &&
                Objects.equals(basicTabs, that.basicTabs) &&
                centerPlusButtonEnable == that.centerPlusButtonEnable &&
                Objects.equals(centerPlusButton, that.centerPlusButton);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tabBarStyle, basicTabs, centerPlusButtonEnable, centerPlusButton);
    }
}
