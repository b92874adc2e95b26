/*
 * Runs as a WorkManager job that reads a stored request description from key-value storage, sends
 * it through the bridge network service and converts the JSON reply into YKM widget config. A
 * successful reply with data is pushed to every YKM widget id through DGWidgetManager.ykmWidget.
 * Any other reply redraws the stored config when a refresh is due. Each return gives
 * Result.success() after markRefreshed, so a failed request is not retried by WorkManager.
 */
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
import com.bratetia.module.widget.bean.YKMWidgetConfigBean
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.BridgeNetworkService
import com.ixdario.fido.client.core.ConverterRegistry
import com.google.gson.reflect.TypeToken

/**
 * 异步请求接口并更新 YKM 小组件配置
 */
internal class YKMWidgetUpdateWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        AppLog.logDebug("dgAppWidgetYKM doWork()")
        // Null when nothing is stored under the key. The null then carries through to widgetReq
        // and the early return.
        val dataJson = DGStorage.openKvStorage("dg_share_data_file")
            .getString("yss_ykm_widget_api")
        val converter = ConverterRegistry.getInstance().getConverter(WidgetReqBean::class.java)
        val requestBean: WidgetReqBean? = dataJson?.let { converter?.convert(it) }
        // A missing stored string, a missing converter or a null from the opt step all lead to the
        // early branch below.
        val widgetReq: WidgetReqBean? = WidgetReqBean.optYKMWidgetReq(requestBean)
        if (widgetReq == null) {
            AppLog.logDebug("dgAppWidgetYKM req is empty then init AppWidget")
            // True makes the helper mark the refresh, because this early return skips the
            // markRefreshed at the end of doWork.
            initAppWidget(true)
            return Result.success()
        }
        AppLog.logDebug("dgAppWidgetYKM, widget Req = $widgetReq")
        try {
            val bridgeService = DGServiceManager.get(BridgeNetworkService::class.java)
            val resultResp: BridgeRequestResp? =
                bridgeService?.execute(
                    widgetReq.method, widgetReq.url,
                    widgetReq.header, widgetReq.params
                )
            AppLog.logDebug("dgAppWidgetYKM resp is $resultResp")
            // TypeToken keeps the generic argument, so the converter is looked up for BizResult of
            // YKMWidgetConfigBean rather than a raw BizResult.
            val resultType = object : TypeToken<BizResult<YKMWidgetConfigBean>>() {}.type
            val resultConverter = ConverterRegistry.getInstance().getConverter<BizResult<YKMWidgetConfigBean>>(resultType)
            // If the service or its response is null, the as String cast throws and control moves
            // to the catch block.
            val response: BizResult<YKMWidgetConfigBean>? =
                resultConverter?.convert(resultResp?.data as String)
            val module = DGWidgetManager.ykmWidget
            val data: YKMWidgetConfigBean? = response?.data
            // Only a successful result carrying data replaces widget content. Any other outcome
            // redraws the stored config, and only while a refresh is due.
            if (response != null && response.isSuccessful() && data != null) {
                module.updateAppWidget(data, module.getAppWidgetIds(), true)
            } else if (module.isRefreshDue()) {
                AppLog.logInfo("dgAppWidgetYKM doWork 获取数据失败，刷新已有配置")
                module.initAppWidget()
            }
        } catch (ex: Exception) {
            // The helper is called with its default false, because the markRefreshed after the
            // catch still runs.
            AppLog.logException(ex, "dgAppWidgetYKM doWork fail, ${ex.message}")
            initAppWidget()
        }
        // Reached after both the try and the catch, so a refresh is recorded even when the request
        // failed.
        DGWidgetManager.ykmWidget.markRefreshed()
        return Result.success()
    }

    /**
     * Redraws the existing config if a refresh is due. Pass true only where doWork's final markRefreshed will not
     * run.
     */
    fun initAppWidget(markRefreshed: Boolean = false) {
        val module = DGWidgetManager.ykmWidget
        // The redraw and the marking are separate steps, so markRefreshed still runs when no
        // refresh was due.
        if (module.isRefreshDue()) {
            AppLog.logInfo("dgAppWidgetYKM initAppWidget isCanRefresh 获取数据失败，刷新已有配置")
            module.initAppWidget()
        }
        if (markRefreshed) {
            module.markRefreshed()
        }
    }
}
