package com.bratetia.module.widget.broadcast

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import com.bratetia.module.widget.DGWidgetManager
import com.ixdario.fido.client.core.AppLog

class YSSMWidgetProvider : AppWidgetProvider() {

    companion object {
        const val TAG = "dgAppWidgetYSSM"
    }

    /**
     * Android calls this when the last instance of this widget is removed. Queued work is
     * cancelled before the refresh time is cleared.
     */
    override fun onDisabled(context: Context) {
        AppLog.logDebug("$TAG, onDisabled")
        DGWidgetManager.yssmWidget.let {
            it.cancel()
            it.clearRefreshTime()
            AppLog.logInfo("${TAG} onDisabled 回收资源停止更新")
        }
    }

    override fun onEnabled(context: Context) {
        AppLog.logDebug("$TAG, onEnabled")
    }

    /**
     * initAppWidget runs on every update. New work is queued only while canRefresh() holds;
     * otherwise the update is just logged.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        AppLog.logDebug("${TAG}, onUpdate ids = ${appWidgetIds.contentToString()}")
        DGWidgetManager.yssmWidget.let {
            it.initAppWidget()
            if (it.canRefresh()) {
                AppLog.logInfo("${TAG} onUpdate 启动更新服务")
                it.enqueueUpdateWork()
            } else {
                AppLog.logInfo("${TAG} onUpdate 更新频繁")
            }
        }
    }
}
