package com.ixdario.fido.client.core

import android.content.Context
import com.blankj.utilcode.util.TimeUtils
import com.bratetia.library.storage.DGStorage

abstract class RefreshThrottle<T>(val context: Context) : AppWidgetUpdater<T> {
    /**
     * -1 means not yet loaded from storage. 0 means never refreshed, or reset.
     */
    private var lastRefreshTime = -1L
    var data: T? = null
    private var intervalMillis = AppWidgetUpdater.DEFAULT_INTERVAL_MS

    fun getTypeName(): String {
        return this::class.java.simpleName
    }

    private fun getStorageKey(): String {
        return "widget_refresh_time_" + getTypeName()
    }

    override fun initAppWidget(intervalMillis: Long) {
        this.intervalMillis = intervalMillis
    }

    override fun canRefresh(): Boolean {
        // Storage is read once. Later calls use the in-memory value.
        if (lastRefreshTime < 0) {
            lastRefreshTime = DGStorage.getDefaultKvStorage().getLong(getStorageKey(), 0L)
        }
        val currentTime = System.currentTimeMillis()
        // With a 60000 ms interval and a last refresh at t, updates are allowed again from t +
        // 60001. A value of 0 always allows.
        if (lastRefreshTime > 0 && currentTime - lastRefreshTime <= intervalMillis) {
            //时间间隔限制
            AppLog.logInfo("dgAppWidget, ${getTypeName()} 时间限制,最后刷新时间:${TimeUtils.millis2String(lastRefreshTime)}")
            return false
        }
        AppLog.logInfo("dgAppWidget, ${getTypeName()} 已到更新时间:${TimeUtils.millis2String(lastRefreshTime)}")
        return true
    }

    override fun clearRefreshTime() {
        // Setting 0 rather than -1 avoids a reload and makes the next canRefresh return true.
        DGStorage.getDefaultKvStorage().removeKey(getStorageKey())
        lastRefreshTime = 0
    }

    override fun saveRefreshTime() {
        // The interval counts from saveRefreshTime, not from when canRefresh returned true.
        lastRefreshTime = System.currentTimeMillis()
        DGStorage.getDefaultKvStorage().putLong(getStorageKey(), lastRefreshTime)
    }

}
