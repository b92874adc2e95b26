package com.bratetia.module.widget.broadcast

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent

import com.bratetia.module.widget.DGWidgetManager
import com.ixdario.fido.client.core.AppLog

import java.util.Arrays

class YSSWidgetProvider : AppWidgetProvider() {

    companion object {
        const val TAG = "dgAppWidgetYSS"
    }

    /**
     * The system calls this when the last YSS widget instance is removed; update work is cancelled
     * before clearRefreshTime.
     */
    override fun onDisabled(context: Context) {
        AppLog.logDebug("$TAG, onDisabled")
        DGWidgetManager.yssWidget.run {
            // 收到移除信号停止更新任务
            cancel()
            clearRefreshTime()
            AppLog.logInfo("$TAG onDisabled 回收资源停止更新")
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        AppLog.logDebug("$TAG, onEnabled")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        AppLog.logDebug("$TAG, onReceive ${intent?.action}")
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        AppLog.logDebug("$TAG, onUpdate ids = ${Arrays.toString(appWidgetIds)}")
        DGWidgetManager.yssWidget.run {
            // Unlike the YKM provider, initAppWidget runs only when canRefresh() is false, and then
            // no update work is queued.
            if (this.canRefresh()) {
                AppLog.logInfo("$TAG onUpdate 启动更新服务")
                this.enqueueUpdateWork()
            } else {
                AppLog.logInfo("$TAG onUpdate 更新频繁")
                initAppWidget()
            }
        }
    }
}
