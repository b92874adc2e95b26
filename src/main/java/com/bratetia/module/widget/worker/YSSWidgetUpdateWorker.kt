package com.bratetia.module.widget.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.storage.DGStorage
import com.bratetia.module.bridge.bean.BridgeRequestResp
import com.bratetia.module.network.biz.BizResult
import com.bratetia.module.widget.DGWidgetManager
import com.bratetia.module.widget.bean.WidgetReqBean
import com.bratetia.module.widget.bean.YSSWidgetConfigBean
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.BridgeNetworkService
import com.ixdario.fido.client.core.ConverterRegistry
import com.google.gson.reflect.TypeToken

/**
 * 异步请求接口并更新 YSS 小组件配置
 */
internal class YSSWidgetUpdateWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    /**
     * Always returns success, so failures are not retried. The widget instead redraws its existing
     * config.
     */
    override fun doWork(): Result {
        AppLog.logDebug("dgAppWidgetYSS doWork()")
        // Reads the stored request JSON for this widget. A missing value or failed conversion
        // yields a null request and no network call.
        val dataJson = DGStorage.openKvStorage("dg_share_data_file")
            .getString("yss_widget_api")
        val converter = ConverterRegistry.getInstance().getConverter(WidgetReqBean::class.java)
        val requestBean: WidgetReqBean? = dataJson?.let { converter?.convert(it) }
        val widgetReq: WidgetReqBean? = WidgetReqBean.optYSSWidgetReq(requestBean)
        if (widgetReq == null) {
            AppLog.logDebug("dgAppWidgetYSS req is empty then init AppWidget")
            // True marks the refresh here, since this return skips the markRefreshed at the end.
            initAppWidget(true)
            return Result.success()
        }
        try {
            val bridgeService = DGServiceManager.get(BridgeNetworkService::class.java)
            val resultResp: BridgeRequestResp? =
                bridgeService?.execute(
                    widgetReq.method, widgetReq.url,
                    widgetReq.header, widgetReq.params
                )
            AppLog.logDebug("dgAppWidgetYSS resp is $resultResp")
            val resultConverter = ConverterRegistry.getInstance().getConverter<BizResult<YSSWidgetConfigBean>>(object : TypeToken<BizResult<YSSWidgetConfigBean>>() {}.type)
            val response: BizResult<YSSWidgetConfigBean>? =
                resultConverter?.convert(resultResp?.data as String)
            val module = DGWidgetManager.yssWidget
            val data: YSSWidgetConfigBean? = response?.data
            // Content is replaced only on a successful result with data. Otherwise the stored
            // config is redrawn while a refresh is due.
            if (response != null && response.isSuccessful() && data != null) {
                module.updateAppWidget(data, module.getAppWidgetIds(), true)
            } else if (module.isRefreshDue()) {
                AppLog.logInfo("dgAppWidgetYSS onUpdate 更新失败，刷新已有配置")
                module.initAppWidget()
            }
        } catch (ex: Exception) {
            // Default false: the markRefreshed after the catch still runs.
            initAppWidget()
            ex.printStackTrace()
        }
        DGWidgetManager.yssWidget.markRefreshed()
        return Result.success()
    }

    /**
     * Redraws the existing config if a refresh is due. markRefreshed also marks the refresh, for paths
     * that bypass doWork's final markRefreshed.
     */
    fun initAppWidget(markRefreshed: Boolean = false) {
        val module = DGWidgetManager.yssWidget
        if (module.isRefreshDue()) {
            AppLog.logInfo("dgAppWidgetYSS initAppWidget isCanRefresh 获取数据失败，刷新已有配置")
            module.initAppWidget()
        }
        if (markRefreshed) {
            module.markRefreshed()
        }
    }
}
