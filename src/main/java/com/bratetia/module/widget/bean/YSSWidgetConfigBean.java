/*
 * Describes one widget's content, which is a city, weather text and a list of shortcut items. Both
 * this class and its nested AppWidgetShortcutBean implement Parcelable. The outer writeToParcel
 * writes the two strings and then the list through writeTypedList, which calls each item's own
 * writeToParcel. The Parcel constructor reads them back in the same order and rebuilds each item
 * through AppWidgetShortcutBean.CREATOR, so any field added must sit at matching positions in the
 * writer and reader of its class.
 */
package com.bratetia.module.widget.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * 描述：小部件配置，包含城市、天气和快捷服务
 */
@Keep
public class YSSWidgetConfigBean implements Parcelable {

    /**
     * 城市
     */
    private String city;

    /**
     * 天气
     */
    private String weather;

    /**
     * 提供的快捷服务
     */
    private ArrayList<AppWidgetShortcutBean> shortcutItems;

    public YSSWidgetConfigBean() {
    }

    public String getCity() {
        return city;
    }

    /**
     * Returns the stored list itself, so changes made by the caller affect this bean.
     */
    public ArrayList<AppWidgetShortcutBean> getShortcutItems() {
        return shortcutItems;
    }

    public String getWeather() {
        return weather;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setShortcutItems(ArrayList<AppWidgetShortcutBean> shortcutItems) {
        this.shortcutItems = shortcutItems;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    @NonNull
    @Override
    public String toString() {
        // The printed label is AppWidgetBean rather than the class name, so searches through log
        // output should use that prefix.
        return "AppWidgetBean{" +
                "city='" + city + '\'' +
                ", weather='" + weather + '\'' +
                ", shortcutItems=" + shortcutItems +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither this bean nor its items hold file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in this order: city, weather, then the list. The Parcel constructor depends on
        // exactly this order.
        dest.writeString(this.city);
        dest.writeString(this.weather);
        // writeTypedList writes -1 for a null list, so a null list comes back as null and an empty
        // list comes back as empty.
        dest.writeTypedList(this.shortcutItems);
    }

    public YSSWidgetConfigBean(Parcel in) {
        this.city = in.readString();
        this.weather = in.readString();
        // Each element is rebuilt through the nested class's CREATOR, so the item format is
        // defined entirely by AppWidgetShortcutBean's own writeToParcel and constructor.
        this.shortcutItems = in.createTypedArrayList(AppWidgetShortcutBean.CREATOR);
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel the outer bean.
     */
    public static final Parcelable.Creator<YSSWidgetConfigBean> CREATOR = new Parcelable.Creator<YSSWidgetConfigBean>() {
        @Override
        public YSSWidgetConfigBean createFromParcel(Parcel source) {
            return new YSSWidgetConfigBean(source);
        }

        @Override
        public YSSWidgetConfigBean[] newArray(int size) {
            return new YSSWidgetConfigBean[size];
        }
    };

    /**
     * 描述：小部件的快捷栏目
     */
    @Keep
    public static class AppWidgetShortcutBean implements Parcelable {

        /**
         * 标题
         */
        private String title;

        /**
         * 图标
         */
        private String icon;

        /**
         * 图标资源
         */
        private int iconResId;

        /**
         * 点击打开跳转链接地址
         */
        private String openUrl;

        public AppWidgetShortcutBean() {
        }

        public String getIcon() {
            return icon;
        }

        /**
         * Returns 0 unless setIconResId was called, because int fields default to 0.
         */
        public int getIconResId() {
            return iconResId;
        }

        public String getOpenUrl() {
            return openUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        public void setOpenUrl(String openUrl) {
            this.openUrl = openUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @NonNull
        @Override
        public String toString() {
            return "AppWidgetShortcutBean{" +
                    "title='" + title + '\'' +
                    ", icon='" + icon + '\'' +
                    ", iconResId=" + iconResId +
                    ", openUrl='" + openUrl + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes in this order: title, icon, iconResId as an int, openUrl. The Parcel
            // constructor must call readInt at the third position; moving it would shift every
            // later value.
            dest.writeString(this.title);
            dest.writeString(this.icon);
            dest.writeInt(this.iconResId);
            dest.writeString(this.openUrl);
        }

        /**
         * Mirrors writeToParcel step by step. A mismatch here corrupts this item and every item
         * after it in the list.
         */
        public AppWidgetShortcutBean(Parcel in) {
            this.title = in.readString();
            this.icon = in.readString();
            this.iconResId = in.readInt();
            this.openUrl = in.readString();
        }

        /**
         * Used by createTypedArrayList in the outer Parcel constructor as well as by the framework
         * directly.
         */
        public static final Parcelable.Creator<AppWidgetShortcutBean> CREATOR = new Parcelable.Creator<AppWidgetShortcutBean>() {
            @Override
            public AppWidgetShortcutBean createFromParcel(Parcel source) {
                return new AppWidgetShortcutBean(source);
            }

            @Override
            public AppWidgetShortcutBean[] newArray(int size) {
                return new AppWidgetShortcutBean[size];
            }
        };
    }
}
