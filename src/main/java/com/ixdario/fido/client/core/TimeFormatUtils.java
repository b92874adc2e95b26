package com.ixdario.fido.client.core;

import android.text.format.DateFormat;
import android.text.format.DateUtils;

/**
 * 列表里的消息时间：今天只显示时分，更早的显示月日
 */
public final class TimeFormatUtils {
    public static String formatTime(long time) {
        return DateFormat.format(DateUtils.isToday(time) ? "HH:mm" : "MM-dd", time).toString();
    }
}
