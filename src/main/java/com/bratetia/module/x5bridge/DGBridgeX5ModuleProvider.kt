/*
 * Sets up the X5 web engine whenever WebCoreConfig.useX5() is true. onCreate sets a WebView data
 * directory suffix taken from m.k() on API 28 and above. onMainProcessCreate waits 500 ms through
 * TaskRunner, then starts the X5 environment, adds an X5BridgeInterceptor to DGOkHttpManager and
 * passes bridgeOkHttpClient() to DGNetworkRequest.getInstance.
 */
package com.bratetia.module.x5bridge

import android.app.Application
import android.content.Context
import android.os.Build
import com.bratetia.library.network.okhttp.DGNetworkRequest
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.library.thread.TaskRunner
import com.bratetia.module.base.BaseModuleProvider
import com.bratetia.module.config.WebCoreConfig
import com.bratetia.module.network.DGOkHttpManager
import com.bratetia.module.x5bridge.interceptor.X5BridgeInterceptor
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView
import d.d.a.a.m

/**
 * x5 内核的提供类
 */
@ModuleAppAnno
class DGBridgeX5ModuleProvider : BaseModuleProvider() {
    override fun onDestroy() {}
    override fun onCreate(app: Application) {
        super.onCreate(app)
        // The SDK check guards setDataDirectorySuffix, which exists only from API 28; the call is
        // also skipped whenever m.I() returns true.
        if (WebCoreConfig.useX5() && Build.VERSION.SDK_INT >= 28 && !m.I()) { //9.0以下设置没有意义
            //非主进程使用以进程名为后缀的独立数据目录
            WebView.setDataDirectorySuffix(m.k())
        }
    }

    /**
     * 主进程的操作 可以初始化启动x5引擎
     */
    override fun onMainProcessCreate(app: Application) {
        super.onMainProcessCreate(app)
        TaskRunner.postDelayed(500) {
            // useX5 is checked again inside the delayed task, so its value when the task runs
            // decides.
            if (WebCoreConfig.useX5()) {
                initX5WebView(app)
                DGOkHttpManager.addBridgeInterceptor(X5BridgeInterceptor())
                DGNetworkRequest.getInstance(DGOkHttpManager.bridgeOkHttpClient())
            }
        }
    }

    /** 启动x5引擎  */
    private fun initX5WebView(context: Context) {
        val map: MutableMap<String, Any?> = HashMap()
        // These settings reach the SDK through initTbsSettings before initX5Environment is called.
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.setDownloadWithoutWifi(true)
        QbSdk.initTbsSettings(map)
        QbSdk.initX5Environment(context, X5PreInitCallback())
    }
}
