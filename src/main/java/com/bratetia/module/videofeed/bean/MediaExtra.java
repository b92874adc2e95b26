/*
 * Base class for the typed extension data of a media item, read from the item's ext map. It keeps
 * items and publishDate as raw strings, and MediaVideoExtra and MediaLiveExtra add fields for
 * their post types.
 */
package com.bratetia.module.videofeed.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 视频流媒体信息
 */
public class MediaExtra implements Serializable {

    private static final long serialVersionUID = 1676263173634103182L;

    @SerializedName("items")
    private String items;


    @SerializedName("publish_date")
    private String publishDate;

    public String getItems() {
        return items;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }
}
