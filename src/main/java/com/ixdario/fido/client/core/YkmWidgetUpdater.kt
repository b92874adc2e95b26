package com.ixdario.fido.client.core

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.bratetia.library.storage.DGStorage
import com.bratetia.module.widget.R
import com.bratetia.module.widget.bean.YKMWidgetConfigBean
import com.bratetia.module.widget.broadcast.YKMWidgetProvider
import com.bratetia.module.widget.worker.YKMWidgetUpdateWorker
import java.util.Arrays
import java.util.concurrent.TimeUnit

/**
 * Keeps the YKM home-screen widgets in step with their config and schedules their periodic
 * refresh.
 */
class YkmWidgetUpdater(context: Context) : RefreshThrottle<YKMWidgetConfigBean>(context) {

    private var useDefaultConfig: Boolean = false

    override fun getAppWidgetIds(): IntArray {
        return AppWidgetManager.getInstance(context)
            .getAppWidgetIds(
                ComponentName(context, YKMWidgetProvider::class.java)
            )
    }

    override fun enqueueUpdateWork(refreshNow: Boolean) {
        AppLog.logDebug("dgAppWidgetYKM enqueueUpdateWork = $refreshNow")
        // Stops the current unique work before the optional immediate refresh; REPLACE below would
        // also supersede it.
        cancel()
        if (refreshNow) {
            clearRefreshTime()
        }

        // 15 minutes is the shortest interval WorkManager accepts for periodic work.
        val periodicWorkRequest = PeriodicWorkRequest.Builder(
            YKMWidgetUpdateWorker::class.java,
            15, TimeUnit.MINUTES
        )
            .addTag(getTypeName())
            .build()

        // The unique name matches the one cancel() uses, so cancel() stops exactly this work.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                getTypeName(),
                ExistingPeriodicWorkPolicy.REPLACE,
                periodicWorkRequest
            )
    }

    override fun updateAppWidget(
        data: YKMWidgetConfigBean?,
        ids: IntArray?,
        saveConfig: Boolean
    ) {
        AppLog.logDebug("dgAppWidgetYKM updateAppWidget data = $data, id = ${Arrays.toString(ids)}, config = $saveConfig")
        this.data = data
        // Real data replaces any placeholder, so later updates treat it as non-default.
        this.useDefaultConfig = false
        // Null data is stored, but no widget is redrawn; null ids means every YKM widget.
        data?.let { item ->
            (ids ?: getAppWidgetIds()).forEach {
                updateWidgetItem(context, false, it, item)
            }
        }
    }

    override fun cancel() {
        AppLog.logDebug("dgAppWidgetYKM cancelUpdateWork")
        WorkManager.getInstance(context).cancelUniqueWork(getTypeName())
    }

    override fun initAppWidget(interval: Long) {
        super.initAppWidget(interval)
        AppLog.logDebug("dgAppWidgetYKM init interval = $interval")
        // Fallback order: in-memory data, then the stored config, then a placeholder asking the
        // user to tap for data.
        var item: YKMWidgetConfigBean? = data
        if (item == null) {
            item = DGStorage.getDefaultKvStorage()
                .getParcelable("yss_ykm_widget_config", YKMWidgetConfigBean::class.java)
            if (item == null) {
                item = YKMWidgetConfigBean()
                useDefaultConfig = true
                item.ykm = StringUtils.getString(R.string.widget_click_get_data)
                item.codeTopColor = "#EFEFEF"
                item.codeBottomColor = "#EFEFEF"
                item.desc = ""
            }
        }
        this.data = item

        getAppWidgetIds().forEach {
            updateWidgetItem(context, useDefaultConfig, it, item)
        }
    }
}
