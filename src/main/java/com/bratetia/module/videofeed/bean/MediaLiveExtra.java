/*
 * Extension data for livestream items, obtained through
 * MediaInfo.getMediaExtra(MediaLiveExtra.class). It adds a booking flag, start and end times,
 * review and source values, a status and a title, all kept as delivered in ext without parsing.
 * The LIVE_STATE constants are the three status values described on lsStatus.
 */
package com.bratetia.module.videofeed.bean;

import com.google.gson.annotations.SerializedName;

public class MediaLiveExtra extends MediaExtra {

    /**
     * Compare these with getLsStatus using a string equality test, not reference comparison.
     */
    public static final String LIVE_STATE_ON = "on";
    public static final String LIVE_STATE_PREPARE = "prepare";
    public static final String LIVE_STATE_FINISHED = "finished";
    private static final long serialVersionUID = 5786742850002967731L;

    /**
     * The booking flag is an int kept as delivered, with no boolean accessor here.
     */
    @SerializedName("is_book")
    private int book;

    /**
     * The start and end times are kept as the strings delivered; no date parsing is done in this
     * class.
     */
    @SerializedName("ls_end_time")
    private String lsEndTime;

    @SerializedName("ls_review")
    private String lsReview;

    @SerializedName("ls_source")
    private String lsSource;

    @SerializedName("ls_start_time")
    private String lsStartTime;

    /**
     * 直播状态：on-直播中，prepare-预约中，finished-已结束
     */
    @SerializedName("ls_status")
    private String lsStatus;

    /**
     * 直播标题
     */
    @SerializedName("ls_title")
    private String lsTitle;

    public int getBook() {
        return book;
    }

    public void setBook(int book) {
        this.book = book;
    }

    public String getLsEndTime() {
        return lsEndTime;
    }

    public void setLsEndTime(String lsEndTime) {
        this.lsEndTime = lsEndTime;
    }

    public String getLsReview() {
        return lsReview;
    }

    public void setLsReview(String lsReview) {
        this.lsReview = lsReview;
    }

    public String getLsSource() {
        return lsSource;
    }

    public void setLsSource(String lsSource) {
        this.lsSource = lsSource;
    }

    public String getLsStartTime() {
        return lsStartTime;
    }

    public void setLsStartTime(String lsStartTime) {
        this.lsStartTime = lsStartTime;
    }

    public String getLsStatus() {
        return lsStatus;
    }

    public void setLsStatus(String lsStatus) {
        this.lsStatus = lsStatus;
    }

    public String getLsTitle() {
        return lsTitle;
    }

    public void setLsTitle(String lsTitle) {
        this.lsTitle = lsTitle;
    }
}
