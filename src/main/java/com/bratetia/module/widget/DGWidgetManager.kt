/*
 * Gives the widget module one shared updater for each of its three widget kinds, which the
 * providers and workers reach through this object. ensureUpdateServices checks each kind in turn
 * and queues update work only for kinds that currently have widget ids.
 */
package com.bratetia.module.widget

import com.bratetia.library.base.FrameworkFacade
import com.bratetia.module.widget.bean.YKMWidgetConfigBean
import com.bratetia.module.widget.bean.YSSMWidgetConfigBean
import com.bratetia.module.widget.bean.YSSWidgetConfigBean
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.AppWidgetUpdater
import com.ixdario.fido.client.core.YkmWidgetUpdater
import com.ixdario.fido.client.core.YssWidgetUpdater
import com.ixdario.fido.client.core.YssmWidgetUpdater

/**
 * One lazily built updater per widget type. Each takes the host's application on first access, so
 * the framework host must be set up by then.
 */
internal object DGWidgetManager {

    /**
     * Prefix for the info messages that ensureUpdateServices logs.
     */
    const val TAG: String = "dgAppWidgetManager"

    val ykmWidget: AppWidgetUpdater<YKMWidgetConfigBean> by lazy {
        YkmWidgetUpdater(FrameworkFacade.host.application)
    }

    val yssWidget: AppWidgetUpdater<YSSWidgetConfigBean> by lazy {
        YssWidgetUpdater(FrameworkFacade.host.application)
    }

    val yssmWidget: AppWidgetUpdater<YSSMWidgetConfigBean> by lazy {
        YssmWidgetUpdater(FrameworkFacade.host.application)
    }

    /**
     * Reading each property here builds all three updaters, so the host must already be set. A
     * kind with no widget ids is skipped, so with no widgets placed nothing is queued.
     */
    fun ensureUpdateServices() {
        ykmWidget.let {
            if (it.getAppWidgetIds().isNotEmpty()) {
                AppLog.logInfo("${TAG} ykmWidget module 启动更新服务")
                it.enqueueUpdateWork(true)
            }
        }
        yssWidget.let {
            if (it.getAppWidgetIds().isNotEmpty()) {
                AppLog.logInfo("${TAG} yssWidget module 启动更新服务")
                it.enqueueUpdateWork(true)
            }
        }
        yssmWidget.let {
            if (it.getAppWidgetIds().isNotEmpty()) {
                AppLog.logInfo("${TAG} yssmWidget module 启动更新服务")
                it.enqueueUpdateWork(true)
            }
        }
    }
}
