/*
 * Holds display settings for one web page: navigation bar, status bar, title, buttons, spacing,
 * and the page's host and URLs. Plain setters and getters fill and read it. As a Parcelable it can
 * be written into and rebuilt from a Parcel. writeToParcel and the Parcel constructor handle the
 * same 25 fields in the same order, and only that shared order keeps the two compatible. PageStack
 * parcels one instance and copies three of its values into each new page model.
 */
package com.bratetia.auth.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 页面配置信息
 */

public class PageInfo implements Parcelable {
    private boolean navBarHidden;// 是否隐藏导航栏
    private boolean showRightMenu = true;// 是否显示右侧菜单
    /**
     * Like showRightMenu, this defaults to true and has only a getter here, so only a parcelled
     * value can change it.
     */
    private boolean showLeftMenu = true;// 是否显示左侧菜单
    private boolean showMore; //是否显示更多按钮
    private boolean showClose; //是否显示关闭按钮
    private boolean showBack = true; //是否显示返回按钮
    private int statusBarTintColor; // 状态栏内容的字体颜色
    /**
     * -1 is 0xFFFFFFFF, which reads as opaque white in an Android ARGB color int; navBarBgColor
     * uses the same default.
     */
    private int statusBarBgColor = -1; // 状态栏背景颜色
    private boolean showStatusBar = true; // 是否显示状态栏
    private int navBarBgColor = -1; // 导航栏背景颜色
    /**
     * 0xff000000 is opaque black in ARGB; titleTextColor starts with the same value.
     */
    private int navBarTintColor = 0xff000000; // 导航栏内容颜色
    private int titleTextColor = 0xff000000; // 导航栏标题颜色
    private String titleText;// 导航栏标题内容
    private int titleTextSize; // 导航栏标题字体大小
    private int navBarBtnTextSize; // 导航栏按钮字体大小
    /**
     * Starts at -1, as closeItemSpacing does, until its setter is called.
     */
    private int customItemSpacing = -1;// 自定义按钮间距
    private int closeItemSpacing = -1;// 关闭按钮间距
    private String backBtnTitle; // 返回按钮标题
    /**
     * This class has no accessor for it; only the Parcel constructor sets it, and it appears in
     * parcels and toString. pageId is handled the same way.
     */
    private boolean scrollbarEnabled; // 是否启用滚动条
    private boolean fullScreen;// 是否全屏显示
    private String pageHost;// 页面域名
    private String pageUrl;// 页面加载的网页链接
    private String pageId;//页面id
    private String firstPageUrl;//首次打开页面的地址
    /**
     * Defaults to true, is read through isAllowBackPressed, and travels as the last byte of the
     * parcel.
     */
    private boolean allowBackPressed = true;
    /**
     * 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBackBtnTitle() {
        return backBtnTitle;
    }

    public void setCloseItemSpacing(int closeItemSpacing) {
        this.closeItemSpacing = closeItemSpacing;
    }

    public void setBackBtnTitle(String backBtnTitle) {
        this.backBtnTitle = backBtnTitle;
    }

    public void setAllowBackPressed(boolean allowBackPressed) {
        this.allowBackPressed = allowBackPressed;
    }

    public int getCloseItemSpacing() {
        return closeItemSpacing;
    }

    public void setCustomItemSpacing(int customItemSpacing) {
        this.customItemSpacing = customItemSpacing;
    }

    public void setFirstPageUrl(String firstPageUrl) {
        this.firstPageUrl = firstPageUrl;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public int getCustomItemSpacing() {
        return customItemSpacing;
    }

    public void setNavBarBgColor(int navBarBgColor) {
        this.navBarBgColor = navBarBgColor;
    }


    public void setPageHost(String pageHost) {
        this.pageHost = pageHost;
    }


    public void setNavBarHidden(boolean navBarHidden) {
        this.navBarHidden = navBarHidden;
    }


    public String getFirstPageUrl() {
        return firstPageUrl;
    }

    public void setNavBarBtnTextSize(int navBarBtnTextSize) {
        this.navBarBtnTextSize = navBarBtnTextSize;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }


    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }


    public int getNavBarBgColor() {
        return navBarBgColor;
    }


    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setNavBarTintColor(int navBarTintColor) {
        this.navBarTintColor = navBarTintColor;
    }

    public int getNavBarBtnTextSize() {
        return navBarBtnTextSize;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setStatusBarBgColor(int statusBarBgColor) {
        this.statusBarBgColor = statusBarBgColor;
    }


    public int getNavBarTintColor() {
        return navBarTintColor;
    }


    public void setShowStatusBar(boolean showStatusBar) {
        this.showStatusBar = showStatusBar;
    }


    public void setStatusBarTintColor(int statusBarTintColor) {
        this.statusBarTintColor = statusBarTintColor;
    }


    public String getPageHost() {
        return pageHost;
    }


    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }


    public String getPageUrl() {
        return pageUrl;
    }


    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }


    public int getStatusBarBgColor() {
        return statusBarBgColor;
    }


    public int getStatusBarTintColor() {
        return statusBarTintColor;
    }


    public String getTitleText() {
        return titleText;
    }


    public int getTitleTextColor() {
        return titleTextColor;
    }


    public int getTitleTextSize() {
        return titleTextSize;
    }


    public boolean isAllowBackPressed() {
        return allowBackPressed;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }


    public boolean isNavBarHidden() {
        return navBarHidden;
    }


    public boolean isShowBack() {
        return showBack;
    }


    public boolean isShowLeftMenu() {
        return showLeftMenu;
    }


    public boolean isShowMore() {
        return showMore;
    }


    /**
     * Labels the output BridgePageInfoBean rather than the class name, so log searches need that
     * label; allowBackPressed is printed inside quotes.
     */
    @Override
    public String toString() {
        return "BridgePageInfoBean{" +
                "navBarHidden=" + navBarHidden +
                ", showRightMenu=" + showRightMenu +
                ", showLeftMenu=" + showLeftMenu +
                ", showMore=" + showMore +
                ", showClose=" + showClose +
                ", showBack=" + showBack +
                ", statusBarTintColor=" + statusBarTintColor +
                ", statusBarBgColor=" + statusBarBgColor +
                ", showStatusBar=" + showStatusBar +
                ", navBarBgColor=" + navBarBgColor +
                ", navBarTintColor=" + navBarTintColor +
                ", titleTextColor=" + titleTextColor +
                ", titleText='" + titleText + '\'' +
                ", titleTextSize=" + titleTextSize +
                ", navBarBtnTextSize=" + navBarBtnTextSize +
                ", customItemSpacing=" + customItemSpacing +
                ", closeItemSpacing=" + closeItemSpacing +
                ", backBtnTitle='" + backBtnTitle + '\'' +
                ", scrollbarEnabled=" + scrollbarEnabled +
                ", fullScreen=" + fullScreen +
                ", pageHost='" + pageHost + '\'' +
                ", pageUrl='" + pageUrl + '\'' +
                ", pageId='" + pageId + '\'' +
                ", firstPageUrl='" + firstPageUrl + '\'' +
                ", allowBackPressed='" + allowBackPressed + '\'' +
                '}';
    }

    public boolean isShowRightMenu() {
        return showRightMenu;
    }

    public boolean isShowStatusBar() {
        return showStatusBar;
    }

    /**
     * Booleans go out as one byte, 1 or 0, and strings through writeString, which accepts null.
     * The order must match the Parcel constructor field for field. Adding a field to only one side
     * moves every later read onto the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.navBarHidden ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showRightMenu ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showLeftMenu ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showMore ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showClose ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showBack ? (byte) 1 : (byte) 0);
        dest.writeInt(this.statusBarTintColor);
        dest.writeInt(this.statusBarBgColor);
        dest.writeByte(this.showStatusBar ? (byte) 1 : (byte) 0);
        dest.writeInt(this.navBarBgColor);
        dest.writeInt(this.navBarTintColor);
        dest.writeInt(this.titleTextColor);
        dest.writeString(this.titleText);
        dest.writeInt(this.titleTextSize);
        dest.writeInt(this.navBarBtnTextSize);
        dest.writeInt(this.customItemSpacing);
        dest.writeInt(this.closeItemSpacing);
        dest.writeString(this.backBtnTitle);
        dest.writeByte(this.scrollbarEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fullScreen ? (byte) 1 : (byte) 0);
        dest.writeString(this.pageHost);
        dest.writeString(this.pageUrl);
        dest.writeString(this.pageId);
        dest.writeString(this.firstPageUrl);
        dest.writeByte(this.allowBackPressed ? (byte) 1 : (byte) 0);
    }
    /**
     * Every field keeps its initializer. showRightMenu, showLeftMenu, showBack, showStatusBar and
     * allowBackPressed are true. Both background colors and both spacings are -1, and nav bar tint
     * and title colors are black. Other flags are false, other ints 0 and strings null.
     */
    public PageInfo() {
    }

    /**
     * Reads in exactly the write order, and any nonzero byte counts as true. Initializers run
     * first, but every field is then overwritten here, so the parcelled values always win over the
     * defaults.
     */
    public PageInfo(Parcel in) {
        this.navBarHidden = in.readByte() != 0;
        this.showRightMenu = in.readByte() != 0;
        this.showLeftMenu = in.readByte() != 0;
        this.showMore = in.readByte() != 0;
        this.showClose = in.readByte() != 0;
        this.showBack = in.readByte() != 0;
        this.statusBarTintColor = in.readInt();
        this.statusBarBgColor = in.readInt();
        this.showStatusBar = in.readByte() != 0;
        this.navBarBgColor = in.readInt();
        this.navBarTintColor = in.readInt();
        this.titleTextColor = in.readInt();
        this.titleText = in.readString();
        this.titleTextSize = in.readInt();
        this.navBarBtnTextSize = in.readInt();
        this.customItemSpacing = in.readInt();
        this.closeItemSpacing = in.readInt();
        this.backBtnTitle = in.readString();
        this.scrollbarEnabled = in.readByte() != 0;
        this.fullScreen = in.readByte() != 0;
        this.pageHost = in.readString();
        this.pageUrl = in.readString();
        this.pageId = in.readString();
        this.firstPageUrl = in.readString();
        this.allowBackPressed = in.readByte() != 0;
    }

    /**
     * Parcel readers such as readParcelable look up this field by the name CREATOR to rebuild
     * instances.
     */
    public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
        @Override
        public PageInfo createFromParcel(Parcel source) {
            return new PageInfo(source);
        }

        @Override
        public PageInfo[] newArray(int size) {
            // Only allocates the array; every slot stays null.
            return new PageInfo[size];
        }
    };
}
