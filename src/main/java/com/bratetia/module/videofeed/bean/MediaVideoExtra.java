/*
 * Extension data for video items, adding a duration string and its conversion into seconds.
 */
package com.bratetia.module.videofeed.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class MediaVideoExtra extends MediaExtra {

    private static final long serialVersionUID = -4056497696504005114L;

    @SerializedName("duration")
    private String duration;

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * 视频时长，单位秒
     */
    public long getDurationSeconds() {
        // Splits the duration on colons and sums the segments from the right, multiplying each by
        // a growing power of 60. For example "1:02:03" gives 3 + 2*60 + 1*3600 = 3723, "1:30"
        // gives 90, and an empty or null duration gives 0. A non-numeric segment makes
        // Long.parseLong throw NumberFormatException.
        String[] durations = TextUtils.isEmpty(duration) ? null : duration.split(":");
        long second = 0;
        if (durations != null && durations.length > 0) {
            for (int i = durations.length - 1; i >= 0; i--) {
                // 最后一段是秒，往前依次乘以 60
                second += Math.pow(60, durations.length - 1 - i) * Long.parseLong(durations[i]);
            }
        }
        return second;
    }

    public String getDuration() {
        return duration;
    }
}
