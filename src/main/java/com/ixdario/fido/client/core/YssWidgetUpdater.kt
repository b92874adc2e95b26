package com.ixdario.fido.client.core

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.AppWidgetTarget
import com.bratetia.library.storage.DGStorage
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.common.view.SchemeFilterActivity
import com.bratetia.module.widget.R
import com.bratetia.module.widget.bean.YSSWidgetConfigBean
import com.bratetia.module.widget.broadcast.YSSWidgetProvider
import com.bratetia.module.widget.worker.YSSWidgetUpdateWorker
import java.util.concurrent.TimeUnit

/**
 * Keeps the YSS home-screen widgets (the city, its weather and the shortcuts) in step with their
 * config and schedules their periodic refresh through YSSWidgetUpdateWorker.
 */
class YssWidgetUpdater(context: Context) : RefreshThrottle<YSSWidgetConfigBean>(context) {
    override fun cancel() {
        AppLog.logDebug("dgAppWidgetYSS cancelUpdateWork")
        WorkManager.getInstance(context).cancelUniqueWork(getTypeName())
    }

    override fun initAppWidget(interval: Long) {
        AppLog.logDebug("dgAppWidgetYSS init interval = $interval")
        super.initAppWidget(interval)
        // The in-memory config, else the stored one, else an empty one that asks for a tap.
        var cacheData = data
        if (cacheData == null) {
            cacheData = DGStorage.getDefaultKvStorage().getParcelable(
                "yss_widget_config",
                YSSWidgetConfigBean::class.java
            )
            if (cacheData == null) {
                cacheData = YSSWidgetConfigBean()
            }
        }
        updateAppWidget(cacheData, getAppWidgetIds())
    }

    override fun getAppWidgetIds(): IntArray {
        return AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, YSSWidgetProvider::class.java))
    }

    override fun enqueueUpdateWork(refreshData: Boolean) {
        AppLog.logDebug("dgAppWidgetYSS enqueueUpdateWork = $refreshData")
        cancel()
        if (refreshData) {
            clearRefreshTime()
        }
        val periodicWorkRequest = PeriodicWorkRequest.Builder(
            YSSWidgetUpdateWorker::class.java,
            15, TimeUnit.MINUTES
        )
            .addTag(getTypeName())
            .build()
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                getTypeName(),
                ExistingPeriodicWorkPolicy.REPLACE,
                periodicWorkRequest
            )
    }

    override fun updateAppWidget(
        appData: YSSWidgetConfigBean?,
        appWidgetIds: IntArray?,
        configChange: Boolean
    ) {
        AppLog.logDebug("dgAppWidgetYSS updateAppWidget data = $appData, id = ${appWidgetIds.contentToString()}, config = $configChange")
        data = appData
        if (appData != null) {
            // Fetched data is kept for the next start (initAppWidget reads it).
            if (configChange) {
                DGStorage.getDefaultKvStorage().putParcelable("yss_widget_config", appData)
            }
            for (widgetId in appWidgetIds ?: getAppWidgetIds()) {
                updateYssWidgetItem(context, widgetId, appData)
            }
        }
    }
}

/** The shortcut slots of widget_yss: (slot, icon, title). */
private val SHORTCUT_SLOTS = arrayOf(
    intArrayOf(R.id.ll_yss_shortcut_1, R.id.iv_yss_shortcut_1, R.id.tv_yss_shortcut_1),
    intArrayOf(R.id.ll_yss_shortcut_2, R.id.iv_yss_shortcut_2, R.id.tv_yss_shortcut_2),
    intArrayOf(R.id.ll_yss_shortcut_3, R.id.iv_yss_shortcut_3, R.id.tv_yss_shortcut_3),
    intArrayOf(R.id.ll_yss_shortcut_4, R.id.iv_yss_shortcut_4, R.id.tv_yss_shortcut_4),
)

/**
 * 更新 YSS 小组件信息: the city and weather, then one slot for each of the first four shortcuts
 * (its title, its icon from the app's resources or, loaded afterwards, from its address, and a tap
 * that opens its openUrl). With no data the city line asks for a tap, which opens the app.
 */
fun updateYssWidgetItem(context: Context, appWidgetId: Int, config: YSSWidgetConfigBean) {
    AppLog.logDebug("dgAppWidgetYSS updateYSSWidgetItem, id = $appWidgetId, config = $config")
    val views = RemoteViews(context.packageName, R.layout.widget_yss)
    val items = config.shortcutItems.orEmpty()
    val empty = config.city.isNullOrEmpty() && items.isEmpty()
    views.setTextViewText(R.id.tv_yss_city, if (empty) StringUtils.getString(R.string.widget_click_get_data) else config.city ?: "")
    views.setTextViewText(R.id.tv_yss_weather, config.weather ?: "")
    views.setOnClickPendingIntent(R.id.rl_yss_widget_container, openPendingIntent(context, R.id.rl_yss_widget_container, null))
    SHORTCUT_SLOTS.forEachIndexed { index, (slot, icon, title) ->
        val item = items.getOrNull(index)
        views.setViewVisibility(slot, if (item == null) View.INVISIBLE else View.VISIBLE)
        if (item != null) {
            views.setTextViewText(title, item.title ?: "")
            views.setOnClickPendingIntent(slot, openPendingIntent(context, slot, item.openUrl))
            if (item.iconResId != 0) {
                views.setImageViewResource(icon, item.iconResId)
            }
        }
    }
    AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
    // Each icon given by address is loaded afterwards; its target pushes the views again.
    val iconSize = DGResource.dip2px(context, 32f)
    items.take(SHORTCUT_SLOTS.size).forEachIndexed { index, item ->
        if (item.iconResId == 0 && !item.icon.isNullOrEmpty()) {
            Glide.with(context).asBitmap().load(item.icon).override(iconSize).disallowHardwareConfig()
                .into(AppWidgetTarget(context, SHORTCUT_SLOTS[index][1], views, appWidgetId))
        }
    }
}

private fun openPendingIntent(context: Context, requestCode: Int, openUrl: String?): PendingIntent {
    val intent = SchemeFilterActivity.createIntent(context)
    if (openUrl != null) {
        intent.putExtra("open_url", openUrl)
    }
    return PendingIntent.getActivity(
        context, requestCode, intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}
