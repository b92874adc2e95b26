/*
 * Holds the display state of one web page: its base page info, the left and right navigation bar
 * menu items and the name of the last script method called. The config model keeps one instance
 * per page id and hands it out for changes through the setters. notifyRefresh then pushes the
 * instance to a page host so the host can redraw from it. Because it is Parcelable, writeToParcel
 * and the Parcel constructor must handle the four fields in the same order.
 */
package com.bratetia.module.bridge.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratetia.library.uikit.DGNavigationBar;
import com.bratetia.module.model.bridge.BridgePageInfoBean;
import com.ixdario.fido.client.core.WebPageHost;

import java.util.List;

/**
 * @Description: Webview页面的配置数据类
 */
public class BridgePageConfig implements Parcelable {

    /**
     * Never null after the bean constructor, which swaps a null argument for an empty bean;
     * setPageInfoBean and the Parcel constructor can still leave it null.
     */
    public BridgePageInfoBean pageInfoBean;        // PageId对应的页面基础配置信息

    public List<DGNavigationBar.MenuItem> leftMenuItems;
    public List<DGNavigationBar.MenuItem> rightMenuItems;
    public String lastJSMethodName;      // 最后被调用过的js方法名

    public BridgePageConfig() {
        this(new BridgePageInfoBean());
    }

    ///////////////////////////////===对外接口方法===/////////////////////////////////////

    /**
     * When page config changed, call this method to notify refresh view.
     */
    public void notifyRefresh(WebPageHost pageContainer) {
        // A null host is ignored, so calling this before a host exists does nothing.
        if (pageContainer != null) {
            pageContainer.refresh(this);
        }
    }

    public BridgePageConfig(BridgePageInfoBean bridgePageInfoBean) {
        this.pageInfoBean = bridgePageInfoBean == null ? new BridgePageInfoBean() : bridgePageInfoBean;
    }

    public BridgePageInfoBean getPageInfoBean() {
        return pageInfoBean;
    }

    public String getLastJSMethodName() {
        return lastJSMethodName;
    }

    public List<DGNavigationBar.MenuItem> getLeftMenuItems() {
        return leftMenuItems;
    }

    public List<DGNavigationBar.MenuItem> getRightMenuItems() {
        return rightMenuItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.pageInfoBean, flags);
        // writeTypedList records a null list as length -1 and createTypedArrayList turns that back
        // into null, so unset menu lists come back as null rather than empty.
        dest.writeTypedList(this.leftMenuItems);
        dest.writeTypedList(this.rightMenuItems);
        dest.writeString(this.lastJSMethodName);
    }

    public BridgePageConfig(Parcel in) {
        // Reads mirror writeToParcel: bean, left items, right items, then method name; reordering
        // either side misaligns every later field.
        this.pageInfoBean = in.readParcelable(BridgePageInfoBean.class.getClassLoader());
        this.leftMenuItems = in.createTypedArrayList(DGNavigationBar.MenuItem.CREATOR);
        this.rightMenuItems = in.createTypedArrayList(DGNavigationBar.MenuItem.CREATOR);
        this.lastJSMethodName = in.readString();
    }

    public static final Creator<BridgePageConfig> CREATOR = new Creator<BridgePageConfig>() {
        @Override
        public BridgePageConfig createFromParcel(Parcel source) {
            return new BridgePageConfig(source);
        }

        @Override
        public BridgePageConfig[] newArray(int size) {
            return new BridgePageConfig[size];
        }
    };

    /**
     * Unlike the bean constructor, this setter stores null as given.
     */
    public void setPageInfoBean(BridgePageInfoBean pageInfoBean) {
        this.pageInfoBean = pageInfoBean;
    }

    public void setLastJSMethodName(String lastJSMethodName) {
        this.lastJSMethodName = lastJSMethodName;
    }

    public void setLeftMenuItems(List<DGNavigationBar.MenuItem> leftMenuItems) {
        this.leftMenuItems = leftMenuItems;
    }

    public void setRightMenuItems(List<DGNavigationBar.MenuItem> rightMenuItems) {
        this.rightMenuItems = rightMenuItems;
    }

    @Override
    public String toString() {
        return "BridgePageConfig{" +
                "bridgePageInfoBean=" + pageInfoBean +
                ", leftMenuItemList=" + leftMenuItems +
                ", rightMenuItemList=" + rightMenuItems +
                ", lastJSMethodName='" + lastJSMethodName + '\'' +
                '}';
    }
}
