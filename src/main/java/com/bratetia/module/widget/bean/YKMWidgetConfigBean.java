/*
 * Holds one widget's code settings: a code number, top and bottom gradient colour strings,
 * description text and a link to open on click. It implements Parcelable so the data can pass
 * through a Parcel. writeToParcel and the Parcel constructor must handle the five strings in the
 * same order, and CREATOR lets the framework rebuild instances from that stream.
 */
package com.bratetia.module.widget.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 一个码配置文件
 */
public class YKMWidgetConfigBean implements Parcelable {
    /**
     * 一码通编号 YKM
     */
    private String ykm;

    /**
     * 二维码渐变色 #333333
     */
    private String codeTopColor;

    /**
     * 二维码渐变色 #000000
     */
    private String codeBottomColor;

    /**
     * 描述文本
     */
    private String desc;

    /**
     * 点击打开链接地址
     */
    private String openUrl;

    public String getCodeBottomColor() {
        return codeBottomColor;
    }

    public String getCodeTopColor() {
        return codeTopColor;
    }

    public String getDesc() {
        return desc;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getYkm() {
        return ykm;
    }

    public void setCodeBottomColor(String codeBottomColor) {
        this.codeBottomColor = codeBottomColor;
    }

    public void setCodeTopColor(String codeTopColor) {
        this.codeTopColor = codeTopColor;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setYkm(String ykm) {
        this.ykm = ykm;
    }

    @NonNull
    @Override
    public String toString() {
        return "YKMWidgetConfigBean{" +
                "ykm='" + ykm + '\'' +
                ", codeTopColor='" + codeTopColor + '\'' +
                ", codeBottomColor='" + codeBottomColor + '\'' +
                ", desc='" + desc + '\'' +
                ", openUrl='" + openUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in this order: ykm, codeTopColor, codeBottomColor, desc, openUrl. Any new field
        // must be added at the same position here and in the Parcel constructor, or every later
        // value is read into the wrong field.
        dest.writeString(this.ykm);
        dest.writeString(this.codeTopColor);
        dest.writeString(this.codeBottomColor);
        dest.writeString(this.desc);
        dest.writeString(this.openUrl);
    }

    public YKMWidgetConfigBean() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. A null string written with writeString
     * comes back as null from readString.
     */
    public YKMWidgetConfigBean(Parcel in) {
        this.ykm = in.readString();
        this.codeTopColor = in.readString();
        this.codeBottomColor = in.readString();
        this.desc = in.readString();
        this.openUrl = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel the type.
     */
    public static final Parcelable.Creator<YKMWidgetConfigBean> CREATOR = new Parcelable.Creator<YKMWidgetConfigBean>() {
        @Override
        public YKMWidgetConfigBean createFromParcel(Parcel source) {
            return new YKMWidgetConfigBean(source);
        }

        @Override
        public YKMWidgetConfigBean[] newArray(int size) {
            // Returns an array whose slots are all null; the framework fills them.
            return new YKMWidgetConfigBean[size];
        }
    };
}
