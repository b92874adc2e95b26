/*
 * Carries the display settings of one page (bars, menus, colors, title text and sizes, button
 * spacing, page address and identity) and copies them through an Android Parcel. The Parcel
 * constructor reads the fields back in exactly the order writeToParcel writes them, as a mix of
 * bytes for booleans, ints and strings. Adding, removing or reordering a field needs the same
 * change on both sides; otherwise every later read shifts and returns wrong values without any
 * error. Defaults set on the field declarations apply only to the no-argument constructor, because
 * the Parcel constructor assigns every field.
 */
package com.bratetia.module.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

// 页面属性设置
public class BridgePageInfoBean implements Parcelable {

    private boolean navBarHidden; // 是否需要设置隐藏导航条，为true则不显示导航条
    private boolean showRightMenu = true; // 是否显示右侧菜单
    private boolean showLeftMenu = true; // 是否显示左侧菜单
    private boolean showMore; // 是否显示更多
    private boolean showClose; // 是否显示关闭按钮
    private boolean showBack = true; // 是否显示返回按钮
    private boolean showStatusBar = true; // 是否显示状态栏
    private boolean scrollbarEnabled; // 是否支持滚动条
    private boolean fullScreen; // 是否全屏页面
    private int statusBarTintColor; // 状态栏字体颜色设置
    private int statusBarBgColor; // 状态栏背景颜色
    /**
     * As an ARGB color int, -1 is 0xFFFFFFFF, which is opaque white.
     */
    private int navBarBgColor = -1; // 自定义导航栏颜色，默认 #fff
    /**
     * -0x1000000 is 0xFF000000 as an ARGB int, which is opaque black; titleTextColor below uses
     * the same value.
     */
    private int navBarTintColor = -0x1000000; // 自定义导航栏字体颜色，默认 #000
    private int titleTextColor = -0x1000000; // 自定义导航栏标题字体颜色，默认 #000
    private String titleText; // 自定义标题
    private int titleTextSize; // 自定义标题字体大小
    private int navBarBtnTextSize; // 按钮字体大小
    /**
     * Starts at -1 in the no-argument constructor; closeItemSpacing below does the same.
     */
    private int customItemSpacing = -1; // 自定义导航栏左右按钮间距
    private int closeItemSpacing = -1; // 关闭按钮（x）的间距
    private String backBtnTitle; // 返回按钮点击返回的标题, 默认为空
    private String pageHost;
    private String pageUrl;
    private String pageId; // 页面唯一标识
    private String firstPageUrl; // 首个页面的url
    private boolean allowBackPressed = true;

    /**
     * Android calls this to rebuild beans from a Parcel; newArray returns an array whose slots are
     * all null.
     */
    public static final Creator<BridgePageInfoBean> CREATOR = new Creator<BridgePageInfoBean>() {
        @Override
        public BridgePageInfoBean createFromParcel(Parcel in) {
            return new BridgePageInfoBean(in);
        }

        @Override
        public BridgePageInfoBean[] newArray(int size) {
            return new BridgePageInfoBean[size];
        }
    };

    /**
     * Leaves every field at its declared default, so the three menu or back flags, showStatusBar
     * and allowBackPressed start true.
     */
    public BridgePageInfoBean() {
    }

    /**
     * Reads all 25 fields in the order writeToParcel wrote them: 10 booleans, 9 ints and 6
     * strings, interleaved.
     */
    public BridgePageInfoBean(Parcel parcel) {
        // Booleans travel as single bytes, and any nonzero byte reads as true.
        navBarHidden = parcel.readByte() != 0;
        showRightMenu =  parcel.readByte() != 0;
        showLeftMenu = parcel.readByte() != 0;
        showMore =  parcel.readByte() != 0;
        showClose =  parcel.readByte() != 0;
        showBack = parcel.readByte() != 0;
        statusBarTintColor = parcel.readInt();
        statusBarBgColor = parcel.readInt();
        showStatusBar = parcel.readByte() != 0;
        navBarBgColor = parcel.readInt();
        navBarTintColor = parcel.readInt();
        titleTextColor = parcel.readInt();
        // A string written as null reads back as null.
        titleText = parcel.readString();
        titleTextSize = parcel.readInt();
        navBarBtnTextSize = parcel.readInt();
        customItemSpacing = parcel.readInt();
        closeItemSpacing = parcel.readInt();
        backBtnTitle = parcel.readString();
        // scrollbarEnabled and fullScreen sit after backBtnTitle in the stream, away from the
        // other booleans.
        scrollbarEnabled =parcel.readByte() != 0;
        fullScreen =  parcel.readByte() != 0;
        pageHost = parcel.readString();
        pageUrl = parcel.readString();
        pageId = parcel.readString();
        firstPageUrl = parcel.readString();
        allowBackPressed = parcel.readByte() != 0;
    }

    /**
     * Writes the same 25 values the Parcel constructor reads, in the same order. The flags
     * argument is not used by any of these writes.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // true becomes byte 1 and false becomes byte 0.
        parcel.writeByte((byte) (navBarHidden ? 1 : 0));
        parcel.writeByte((byte) (showRightMenu ? 1 : 0));
        parcel.writeByte((byte) (showLeftMenu ? 1 : 0));
        parcel.writeByte((byte) (showMore ? 1 : 0));
        parcel.writeByte((byte) (showClose? 1 : 0));
        parcel.writeByte((byte) (showBack ? 1 : 0));
        parcel.writeInt(statusBarTintColor);
        parcel.writeInt(statusBarBgColor);
        parcel.writeByte((byte) (showStatusBar ? 1 : 0));
        parcel.writeInt(navBarBgColor);
        parcel.writeInt(navBarTintColor);
        parcel.writeInt(titleTextColor);
        // Strings are written as given, so null titles or URLs are allowed.
        parcel.writeString(titleText);
        parcel.writeInt(titleTextSize);
        parcel.writeInt(navBarBtnTextSize);
        parcel.writeInt(customItemSpacing);
        parcel.writeInt(closeItemSpacing);
        parcel.writeString(backBtnTitle);
        parcel.writeByte((byte) (scrollbarEnabled ? 1 : 0));
        parcel.writeByte((byte) (fullScreen ? 1 : 0));
        parcel.writeString(pageHost);
        parcel.writeString(pageUrl);
        parcel.writeString(pageId);
        parcel.writeString(firstPageUrl);
        parcel.writeByte((byte) (allowBackPressed ? 1 : 0));
    }

    /**
     * 0 means the written data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isNavBarHidden() {
        return navBarHidden;
    }

    /**
     * None of the setters check their input. Any int, negative values included, and any string,
     * null included, is stored as given.
     */
    public void setNavBarHidden(boolean navBarHidden) {
        this.navBarHidden = navBarHidden;
    }

    public boolean isShowRightMenu() {
        return showRightMenu;
    }

    public void setShowRightMenu(boolean showRightMenu) {
        this.showRightMenu = showRightMenu;
    }

    public boolean isShowLeftMenu() {
        return showLeftMenu;
    }

    public void setShowLeftMenu(boolean showLeftMenu) {
        this.showLeftMenu = showLeftMenu;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public boolean isShowStatusBar() {
        return showStatusBar;
    }

    public void setShowStatusBar(boolean showStatusBar) {
        this.showStatusBar = showStatusBar;
    }

    public boolean isScrollbarEnabled() {
        return scrollbarEnabled;
    }

    public void setScrollbarEnabled(boolean scrollbarEnabled) {
        this.scrollbarEnabled = scrollbarEnabled;
    }

    public String getPageHost() {
        return pageHost;
    }

    public void setPageHost(String pageHost) {
        this.pageHost = pageHost;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    /**
     * Nothing here keeps pageUrl in step with firstPageUrl or pageHost; each is set on its own.
     */
    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public int getStatusBarTintColor() {
        return statusBarTintColor;
    }

    public void setStatusBarTintColor(int statusBarTintColor) {
        this.statusBarTintColor = statusBarTintColor;
    }

    public int getStatusBarBgColor() {
        return statusBarBgColor;
    }

    public void setStatusBarBgColor(int statusBarBgColor) {
        this.statusBarBgColor = statusBarBgColor;
    }

    public int getNavBarBgColor() {
        return navBarBgColor;
    }

    /**
     * The value is stored as a raw int with no color check, so the stored ARGB bits pass through
     * unchanged.
     */
    public void setNavBarBgColor(int navBarBgColor) {
        this.navBarBgColor = navBarBgColor;
    }

    public int getNavBarTintColor() {
        return navBarTintColor;
    }

    public void setNavBarTintColor(int navBarTintColor) {
        this.navBarTintColor = navBarTintColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public int getNavBarBtnTextSize() {
        return navBarBtnTextSize;
    }

    public void setNavBarBtnTextSize(int navBarBtnTextSize) {
        this.navBarBtnTextSize = navBarBtnTextSize;
    }

    public String getBackBtnTitle() {
        return backBtnTitle;
    }

    public void setBackBtnTitle(String backBtnTitle) {
        this.backBtnTitle = backBtnTitle;
    }

    public int getCustomItemSpacing() {
        return customItemSpacing;
    }

    /**
     * Setting this replaces the -1 default. No range is enforced here.
     */
    public void setCustomItemSpacing(int customItemSpacing) {
        this.customItemSpacing = customItemSpacing;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public String getFirstPageUrl() {
        return firstPageUrl;
    }

    public void setFirstPageUrl(String firstPageUrl) {
        this.firstPageUrl = firstPageUrl;
    }

    public int getCloseItemSpacing() {
        return closeItemSpacing;
    }

    public void setCloseItemSpacing(int closeItemSpacing) {
        this.closeItemSpacing = closeItemSpacing;
    }

    /**
     * Defaults to true unless it is set or read as false from a Parcel.
     */
    public boolean isAllowBackPressed() {
        return allowBackPressed;
    }

    public void setAllowBackPressed(boolean allowBackPressed) {
        this.allowBackPressed = allowBackPressed;
    }

    /**
     * Lists all 25 fields in Parcel order. String fields are wrapped in single quotes, so a null
     * value prints as 'null'.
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
}
