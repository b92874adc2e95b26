/*
 * Parcelable navigation state for one page: its page info, the left and right menu item lists, and
 * the name of the last JS method that awaits a result. writeToParcel and the Parcel constructor
 * must use the same field order: page info, left items, right items, then method name. Changing
 * one without the other corrupts every field read after the change.
 */
package com.bratetia.auth.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratetia.auth.uikit.view.DGAuthNavigationBar;

import java.util.List;

public class NavigationPageInfo implements Parcelable {
    private String lastJsMethodName;
    private List<DGAuthNavigationBar.MenuItem > leftMenuItems;
    private List<DGAuthNavigationBar.MenuItem > rightMenuItems;
    private PageInfo pageInfo;
    public NavigationPageInfo() {
        this(new PageInfo());
    }
    public NavigationPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public PageInfo getPageInfo() {
        // The field can still be null after unparceling a null or after construction with null, so
        // the getter creates a PageInfo on demand and never returns null.
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        return pageInfo;
    }

    public void setLastJsMethodName(String lastJSMethodName) {
        this.lastJsMethodName = lastJSMethodName;
    }

    public void setLeftMenuItems(List<DGAuthNavigationBar.MenuItem > leftMenuItemList) {
        this.leftMenuItems = leftMenuItemList;
    }

    public String getLastJsMethodName() {
        return lastJsMethodName;
    }

    public void setRightMenuItems(List<DGAuthNavigationBar.MenuItem > rightMenuItemList) {
        this.rightMenuItems = rightMenuItemList;
    }

    public List<DGAuthNavigationBar.MenuItem > getLeftMenuItems() {
        return leftMenuItems;
    }

    public List<DGAuthNavigationBar.MenuItem > getRightMenuItems() {
        return rightMenuItems;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(pageInfo,flags);
        // A null list writes a marker that createTypedArrayList reads back as null, so null menus
        // stay null after a round trip.
        dest.writeTypedList(leftMenuItems);
        dest.writeTypedList(rightMenuItems);
        dest.writeString(lastJsMethodName);
    }

    public static final Parcelable.Creator<NavigationPageInfo> CREATOR = new Parcelable.Creator<NavigationPageInfo>() {

        @Override
        public NavigationPageInfo createFromParcel(Parcel source) {
            return new NavigationPageInfo(source);
        }

        @Override
        public NavigationPageInfo[] newArray(int size) {
            return new NavigationPageInfo[size];
        }
    };

    public NavigationPageInfo(Parcel in) {
        // Reads go in the order written, with PageInfo's class loader used to rebuild the nested
        // parcelable.
        pageInfo = in.readParcelable(PageInfo.class.getClassLoader());
        leftMenuItems = in.createTypedArrayList(DGAuthNavigationBar.MenuItem.CREATOR);
        rightMenuItems = in.createTypedArrayList(DGAuthNavigationBar.MenuItem.CREATOR);
        lastJsMethodName = in.readString();
    }
}
