package com.ixdario.fido.client.core

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.work.WorkManager
import com.bratetia.library.storage.DGStorage
import com.bratetia.module.widget.bean.WidgetReqBean
import com.bratetia.module.widget.bean.YSSMWidgetConfigBean
import com.bratetia.module.widget.broadcast.YSSMWidgetProvider

class YssmWidgetUpdater(context: Context) : RefreshThrottle<YSSMWidgetConfigBean>(context) {
    override fun cancel() {
        AppLog.logDebug("dgAppWidgetYSSM cancelUpdateWork")
        WorkManager.getInstance(context).cancelUniqueWork(getTypeName())
    }

    override fun initAppWidget(interval: Long) {
        AppLog.logDebug("dgAppWidgetYSSM init interval = $interval")
        super.initAppWidget(interval)
        // Falls back from the in-memory cache to the stored parcelable, then to a default bean, so
        // the widgets are always drawn, even before any config was saved.
        var cacheData = data
        if (cacheData == null) {
            cacheData = DGStorage.getDefaultKvStorage().getParcelable(
                "yss_yssm_widget_config",
                YSSMWidgetConfigBean::class.java
            )
            if (cacheData == null) {
                cacheData = YSSMWidgetConfigBean()
            }
        }
        // 刷新组件
        updateAppWidget(cacheData, getAppWidgetIds())
    }

    override fun getAppWidgetIds(): IntArray {
        val appWidgetManager = AppWidgetManager.getInstance(
            context
        )
        //返回所有使用该provider的AppWidgetProvider实例的指定类型的id。
        return appWidgetManager.getAppWidgetIds(
            ComponentName(
                context, YSSMWidgetProvider::class.java
            )
        )
    }

    override fun enqueueUpdateWork(refreshData: Boolean) {
        AppLog.logDebug("dgAppWidgetYSSM enqueueUpdateWork = $refreshData")
        // Unique work under typeName is cancelled first, even when no refresh turns out to be
        // due below.
        cancel()
        if (refreshData) {
            clearRefreshTime()
        }
        // When no refresh is due, the method stops after the cancel and the optional clearRefreshTime, and no widget
        // is redrawn.
        if (!canRefresh()) {
            return
        }
        // 立即刷新一次
        val kvStorage = DGStorage.openKvStorage("dg_share_data_file")
        val json = kvStorage.getString("yss_yssm_widget_api")
        var widgetReqBean: WidgetReqBean? = null
        if (json != null) {
            val converter =
                ConverterRegistry.getInstance().getConverter(WidgetReqBean::class.java)
            if (converter != null) {
                widgetReqBean = converter.convert(json)
            }
        }
        // optYSSMWidgetReq gets null when the key is missing, no converter is registered, or
        // conversion yields null; its result is then used as non-null.
        widgetReqBean = WidgetReqBean.optYSSMWidgetReq(widgetReqBean)
        // Only openUrl is carried over; every other field keeps the bean's defaults.
        val configBean = YSSMWidgetConfigBean()
        configBean.openUrl = widgetReqBean.openUrl
        updateAppWidget(configBean, configChange = true)
    }

    override fun updateAppWidget(
        appData: YSSMWidgetConfigBean?,
        appWidgetIds: IntArray?,
        configChange: Boolean
    ) {
        AppLog.logDebug("dgAppWidgetYSSM updateAppWidget data = $appData, id = ${appWidgetIds.contentToString()}, config = $configChange")
        // cache data
        data = appData
        if (appData != null) {
            var ids = appWidgetIds
            // Null ids means every widget of YSSMWidgetProvider is updated.
            if (ids == null) {
                ids = getAppWidgetIds()
            }
            for (widgetId in ids) {
                updateYssmWidgetItem(context, widgetId, appData)
            }
        }
    }
}
