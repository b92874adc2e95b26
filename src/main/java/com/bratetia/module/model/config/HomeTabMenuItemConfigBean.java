package com.bratetia.module.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Objects;


/**
 * 首页底部 tab 配置项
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

    @Override
    public int describeContents() {
        return 0;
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

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(String selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public String getLottie() {
        return lottie;
    }

    public void setLottie(String lottie) {
        this.lottie = lottie;
    }

    public String getRenderingMode() {
        return renderingMode;
    }

    public void setRenderingMode(String renderingMode) {
        this.renderingMode = renderingMode;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Integer getHideTopBar() {
        return hideTopBar;
    }

    public void setHideTopBar(Integer hideTopBar) {
        this.hideTopBar = hideTopBar;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public String getStatusBarStyle() {
        return statusBarStyle;
    }

    public void setStatusBarStyle(String statusBarStyle) {
        this.statusBarStyle = statusBarStyle;
    }

    public String getNavBarBgColor() {
        return navBarBgColor;
    }

    public void setNavBarBgColor(String navBarBgColor) {
        this.navBarBgColor = navBarBgColor;
    }

    public Integer getIconWidth() {
        return iconWidth;
    }

    public void setIconWidth(Integer iconWidth) {
        this.iconWidth = iconWidth;
    }

    public Integer getIconHeight() {
        return iconHeight;
    }

    public void setIconHeight(Integer iconHeight) {
        this.iconHeight = iconHeight;
    }

    public Integer getTopLineOffset() {
        return topLineOffset;
    }

    public void setTopLineOffset(Integer topLineOffset) {
        this.topLineOffset = topLineOffset;
    }

    public Integer getTitleSpacing() {
        return titleSpacing;
    }

    public void setTitleSpacing(Integer titleSpacing) {
        this.titleSpacing = titleSpacing;
    }

    /**
     * Two configs are equal when every field is, so an unchanged config from a refresh is skipped.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeTabMenuItemConfigBean)) return false;
        HomeTabMenuItemConfigBean that = (HomeTabMenuItemConfigBean) o;
        return Objects.equals(pageId, that.pageId) &&
                Objects.equals(title, that.title) &&
                Objects.equals(url, that.url) &&
                Objects.equals(icon, that.icon) &&
                Objects.equals(selectedIcon, that.selectedIcon) &&
                Objects.equals(lottie, that.lottie) &&
                Objects.equals(renderingMode, that.renderingMode) &&
                Objects.equals(action, that.action) &&
                Objects.equals(hideTopBar, that.hideTopBar) &&
                Objects.equals(statusColor, that.statusColor) &&
                Objects.equals(statusBarStyle, that.statusBarStyle) &&
                Objects.equals(navBarBgColor, that.navBarBgColor) &&
                Objects.equals(iconWidth, that.iconWidth) &&
                Objects.equals(iconHeight, that.iconHeight) &&
                Objects.equals(topLineOffset, that.topLineOffset) &&
                Objects.equals(titleSpacing, that.titleSpacing);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pageId, title, url, icon, selectedIcon, lottie, renderingMode, action, hideTopBar, statusColor, statusBarStyle, navBarBgColor, iconWidth, iconHeight, topLineOffset, titleSpacing);
    }
}
