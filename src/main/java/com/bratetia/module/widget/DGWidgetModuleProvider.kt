/*
 * Starts widget refreshing when the main process is created. It registers an app-status listener
 * that has DGWidgetManager ensure its update services. It also observes the shared-data bus
 * channel, so that a change to a known key queues forced update work for the matching widget.
 */
package com.bratetia.module.widget

import android.app.Application

import com.bratetia.library.base.FrameworkFacade
import com.bratetia.library.livebus.LiveEventBus
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.module.base.BaseModuleProvider
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.AppStatusMonitor

@ModuleAppAnno
class DGWidgetModuleProvider : BaseModuleProvider() {

    companion object {
        const val TAG = "dgAppWidget"
    }

    override fun onMainProcessCreate(app: Application) {
        super.onMainProcessCreate(app)
        FrameworkFacade.appStatus.addListener(StatusChangeListener())
        // 监听数据共享变化
        LiveEventBus.get<Pair<String, Any?>>("bridge_app_shared_data_change").observeForever {
            AppLog.logDebug("$TAG data share change = ${it.first}")
            // Only the key of each pair is read. Keys other than the three below do nothing. With
            // observeForever there is no lifecycle owner, and the observer is never removed here.
            when (it.first) {
                // yss
                "yss_widget_api" -> DGWidgetManager.yssWidget.enqueueUpdateWork(true)
                // yssm
                "yss_yssm_widget_api" -> DGWidgetManager.yssmWidget.enqueueUpdateWork(true)
                // ykm
                "yss_ykm_widget_api" -> DGWidgetManager.ykmWidget.enqueueUpdateWork(true)
                else -> {}
            }
        }
    }

    override fun onDestroy() {
    }
}

internal class StatusChangeListener : AppStatusMonitor.Listener {
    override fun onStatusChange() {
        // Called on every status change the monitor reports, without checking which status it is.
        AppLog.logInfo("${DGWidgetModuleProvider.TAG} app 在前台")
        // 应用回到前台时确保更新服务已启动
        DGWidgetManager.ensureUpdateServices()
    }

}
