package com.bratetia.module.model.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页底部菜单项: 标题、图标与对应的页面
 */
public class HomeTabMenuItemConfigBean implements Parcelable {
    private String pageId;
    private String title;
    private String url;
    private String icon;
    private String selectedIcon;
    private String lottie;
    private String renderingMode;
    private String action;
    private Integer hideTopBar;
    private String statusColor;
    private String statusBarStyle;
    private String navBarBgColor;
    private Integer iconWidth;
    private Integer iconHeight;
    private Integer topLineOffset;
    private Integer titleSpacing;

    public HomeTabMenuItemConfigBean() {
    }

    protected HomeTabMenuItemConfigBean(Parcel in) {
        this.pageId = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.icon = in.readString();
        this.selectedIcon = in.readString();
        this.lottie = in.readString();
        this.renderingMode = in.readString();
        this.action = in.readString();
        this.hideTopBar = (Integer) in.readValue(Integer.class.getClassLoader());
        this.statusColor = in.readString();
        this.statusBarStyle = in.readString();
        this.navBarBgColor = in.readString();
        this.iconWidth = (Integer) in.readValue(Integer.class.getClassLoader());
        this.iconHeight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.topLineOffset = (Integer) in.readValue(Integer.class.getClassLoader());
        this.titleSpacing = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<HomeTabMenuItemConfigBean> CREATOR = new Creator<HomeTabMenuItemConfigBean>() {
        @Override
        public HomeTabMenuItemConfigBean createFromParcel(Parcel source) {
            return new HomeTabMenuItemConfigBean(source);
        }

        @Override
        public HomeTabMenuItemConfigBean[] newArray(int size) {
            return new HomeTabMenuItemConfigBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pageId);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.icon);
        dest.writeString(this.selectedIcon);
        dest.writeString(this.lottie);
        dest.writeString(this.renderingMode);
        dest.writeString(this.action);
        dest.writeValue(this.hideTopBar);
        dest.writeString(this.statusColor);
        dest.writeString(this.statusBarStyle);
        dest.writeString(this.navBarBgColor);
        dest.writeValue(this.iconWidth);
        dest.writeValue(this.iconHeight);
        dest.writeValue(this.topLineOffset);
        dest.writeValue(this.titleSpacing);
    }

    public String getPageId() {
        return pageId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public String getLottie() {
        return lottie;
    }

    public String getRenderingMode() {
        return renderingMode;
    }

    public String getAction() {
        return action;
    }

    public Integer getHideTopBar() {
        return hideTopBar;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public String getStatusBarStyle() {
        return statusBarStyle;
    }

    public String getNavBarBgColor() {
        return navBarBgColor;
    }

    public Integer getIconWidth() {
        return iconWidth;
    }

    public Integer getIconHeight() {
        return iconHeight;
    }

    public Integer getTopLineOffset() {
        return topLineOffset;
    }

    public Integer getTitleSpacing() {
        return titleSpacing;
    }
}
