package com.bratetia.module.widget.broadcast

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent

import com.bratetia.module.widget.DGWidgetManager
import com.ixdario.fido.client.core.AppLog

import java.util.Arrays

class YKMWidgetProvider : AppWidgetProvider() {

    companion object {
        const val TAG = "dgAppWidgetYKM"
        /**
         * Not one of the standard widget actions that AppWidgetProvider dispatches, so onReceive
         * handles it directly.
         */
        const val ACTION_REFRESH_DATA = "android.appwidget.action.APPWIDGET_REFRESH_DATA"
    }

    /**
     * The system calls this when the last YKM widget instance is removed; update work is cancelled
     * before clearRefreshTime.
     */
    override fun onDisabled(context: Context) {
        DGWidgetManager.ykmWidget.run {
            // 收到移除信号停止更新任务
            cancel()
            clearRefreshTime()
            AppLog.logInfo("$TAG onDisabled 回收资源停止更新")
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        AppLog.logDebug("$TAG, onEnable")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // super dispatches the standard widget actions first, for example to onUpdate.
        super.onReceive(context, intent)
        AppLog.logDebug("$TAG, onReceive action = ${intent?.action}")
        when (intent?.action) {
            ACTION_REFRESH_DATA -> {
                // 收到刷新数据广播
                DGWidgetManager.ykmWidget.run {
                    enqueueUpdateWork(true)
                }
            }

            else -> {}
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        AppLog.logDebug("$TAG, onUpdate ids = ${Arrays.toString(appWidgetIds)}")
        DGWidgetManager.ykmWidget.run {
            // initAppWidget runs on every update, before the canRefresh check.
            initAppWidget()
            // When canRefresh() is false no work is queued; the call is only logged.
            if (this.canRefresh()) {
                AppLog.logInfo("$TAG onUpdate 启动更新服务")
                this.enqueueUpdateWork()
            } else {
                AppLog.logInfo("$TAG onUpdate 更新频繁")
            }
        }
    }
}
