/*
 * Gathers the app's startup settings into one mutable object that can cross Parcel boundaries:
 * injection rules, sharing, an H5 map, the home tabs and side menu, interception lists, landing
 * pages, face verification, the nav bar and a hijack flag. An instance is either built empty and
 * filled through the setters, or read from a Parcel through the Parcel constructor, CREATOR, or
 * readFromParcel on an existing instance. writeToParcel and both readers walk the eleven fields in
 * one fixed order, and each nested bean is handled by its own Parcelable code. Adding a field
 * therefore means changing all three methods in step.
 */
package com.bratetia.module.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

/**
 * 启动配置
 */

public final class AppGlobalConfigBean implements Parcelable {


    /**
     * 注入
     */
    private List<BridgeInjectConfigBean> injectList;
    /**
     * 分享配置
     */
    private BridgeShareConfigBean shareConfig;
    /**
     * H5 配置
     */
    private HashMap H5Config;
    /**
     * 默认自定义主页配置
     */
    private HomePageConfigBean tabbarConfig;
    /**
     * bridge 拦截配置
     */
    private BridgeInterceptConfigBean interceptList;
    /**
     * 默认启动引导图
     */
    private LauncherConfigBean landingPage;
    /**
     * 人脸识别相关
     */

    private AuthConfigBean faceConfig;
    /**
     * 汉堡菜单
     */

    private HomeSideMenuConfigBean sideMenu;
    /**
     * 顶部进度条
     */

    private BridgeNavBarConfigBean navbarConfig;
    /**
     * 多个引导图
     */
    private List<LauncherConfigBean> landingPages;
    /**
     * 是否关闭页面劫持
     */
    private boolean disableActivityHijack;

    /**
     * Leaves every reference field null and disableActivityHijack false until the setters run.
     */
    public AppGlobalConfigBean() {

    }

    public AuthConfigBean getFaceConfig() {
        return faceConfig;
    }

    /**
     * Returns a raw HashMap with no declared key or value types, so callers must cast entries
     * themselves.
     */
    public HashMap getH5Config() {
        return H5Config;
    }

    public List<BridgeInjectConfigBean> getInjectList() {
        return injectList;
    }

    /**
     * Returns one BridgeInterceptConfigBean, which holds both the blacklist and the whitelist.
     */
    public BridgeInterceptConfigBean getInterceptList() {
        return interceptList;
    }

    public LauncherConfigBean getLandingPage() {
        return landingPage;
    }

    public List<LauncherConfigBean> getLandingPages() {
        return landingPages;
    }

    public BridgeNavBarConfigBean getNavbarConfig() {
        return navbarConfig;
    }

    public BridgeShareConfigBean getShareConfig() {
        return shareConfig;
    }

    public HomeSideMenuConfigBean getSideMenu() {
        return sideMenu;
    }

    public HomePageConfigBean getTabbarConfig() {
        return tabbarConfig;
    }

    public boolean isDisableActivityHijack() {
        return disableActivityHijack;
    }

    public void setDisableActivityHijack(boolean disableActivityHijack) {
        this.disableActivityHijack = disableActivityHijack;
    }

    public void setFaceConfig(AuthConfigBean faceConfig) {
        this.faceConfig = faceConfig;
    }

    public void setH5Config(HashMap h5Config) {
        H5Config = h5Config;
    }

    public void setInjectList(List<BridgeInjectConfigBean> injectList) {
        this.injectList = injectList;
    }

    public void setInterceptList(BridgeInterceptConfigBean interceptList) {
        this.interceptList = interceptList;
    }

    public void setLandingPage(LauncherConfigBean landingPage) {
        this.landingPage = landingPage;
    }

    public void setLandingPages(List<LauncherConfigBean> landingPages) {
        this.landingPages = landingPages;
    }

    public void setNavbarConfig(BridgeNavBarConfigBean navbarConfig) {
        this.navbarConfig = navbarConfig;
    }

    public void setShareConfig(BridgeShareConfigBean shareConfig) {
        this.shareConfig = shareConfig;
    }

    public void setSideMenu(HomeSideMenuConfigBean sideMenu) {
        this.sideMenu = sideMenu;
    }

    public void setTabbarConfig(HomePageConfigBean tabbarConfig) {
        this.tabbarConfig = tabbarConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reloads every field of this existing instance from the Parcel, overwriting earlier values.
     * The read sequence duplicates the Parcel constructor and must mirror writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        // readHashMap rebuilds the map that writeMap wrote, using the HashMap class loader to
        // resolve its values.
        this.H5Config = in.readHashMap(HashMap.class.getClassLoader());
        this.injectList = in.createTypedArrayList(BridgeInjectConfigBean.CREATOR);
        this.shareConfig = in.readParcelable(BridgeShareConfigBean.class.getClassLoader());
        this.tabbarConfig = in.readParcelable(HomePageConfigBean.class.getClassLoader());
        this.interceptList = in.readParcelable(BridgeInterceptConfigBean.class.getClassLoader());
        this.landingPage = in.readParcelable(LauncherConfigBean.class.getClassLoader());
        this.faceConfig = in.readParcelable(AuthConfigBean.class.getClassLoader());
        this.sideMenu = in.readParcelable(HomeSideMenuConfigBean.class.getClassLoader());
        this.navbarConfig = in.readParcelable(BridgeNavBarConfigBean.class.getClassLoader());
        // The flag travels as a single byte; any nonzero byte reads back as true, and
        // writeToParcel only ever writes 1 or 0.
        this.disableActivityHijack = in.readByte() != 0;
        this.landingPages = in.createTypedArrayList(LauncherConfigBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the map first and landingPages last. Both readers depend on this exact sequence,
        // so a new field inserted anywhere needs the matching read at the same position in
        // readFromParcel and in the Parcel constructor.
        dest.writeMap(this.H5Config);
        dest.writeTypedList(this.injectList);
        // writeParcelable records each nested bean's class name along with its data, and
        // readParcelable uses that name to find the right CREATOR. A null bean is written as null
        // and read back as null.
        dest.writeParcelable(this.shareConfig, flags);
        dest.writeParcelable(this.tabbarConfig, flags);
        dest.writeParcelable(this.interceptList, flags);
        dest.writeParcelable(this.landingPage, flags);
        dest.writeParcelable(this.faceConfig, flags);
        dest.writeParcelable(this.sideMenu, flags);
        dest.writeParcelable(this.navbarConfig, flags);
        dest.writeByte(this.disableActivityHijack ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.landingPages);
    }

    /**
     * Used by CREATOR; reads the same sequence as readFromParcel, but into a fresh object.
     */
    public AppGlobalConfigBean(Parcel in) {
        this.H5Config = in.readHashMap(HashMap.class.getClassLoader());
        this.injectList = in.createTypedArrayList(BridgeInjectConfigBean.CREATOR);
        this.shareConfig = in.readParcelable(BridgeShareConfigBean.class.getClassLoader());
        this.tabbarConfig = in.readParcelable(HomePageConfigBean.class.getClassLoader());
        this.interceptList = in.readParcelable(BridgeInterceptConfigBean.class.getClassLoader());
        this.landingPage = in.readParcelable(LauncherConfigBean.class.getClassLoader());
        this.faceConfig = in.readParcelable(AuthConfigBean.class.getClassLoader());
        this.sideMenu = in.readParcelable(HomeSideMenuConfigBean.class.getClassLoader());
        this.navbarConfig = in.readParcelable(BridgeNavBarConfigBean.class.getClassLoader());
        this.disableActivityHijack = in.readByte() != 0;
        this.landingPages = in.createTypedArrayList(LauncherConfigBean.CREATOR);
    }

    public static final Creator<AppGlobalConfigBean> CREATOR = new Creator<AppGlobalConfigBean>() {
        @Override
        public AppGlobalConfigBean createFromParcel(Parcel source) {
            return new AppGlobalConfigBean(source);
        }

        @Override
        public AppGlobalConfigBean[] newArray(int size) {
            return new AppGlobalConfigBean[size];
        }
    };
}
