/*
 * Sets up the web bridge when the app starts. In every process, onCreate gives non-main processes
 * their own WebView data directory when the system WebView is in use on Android P or later. On the
 * main process, onMainProcessCreate sends bridge HTTP traffic through the app's OkHttp client when
 * X5 is off, then configures the bridge and subscribes to the bridge's login and logout events,
 * which write auth state to scoped storage.
 */
package com.bratetia.module.bridge

import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.AppUtils
import com.bratetia.library.livebus.LiveEventBus
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.library.storage.DGStorage
import com.bratetia.module.base.BaseModuleProvider
import com.bratetia.module.network.DGOkHttpManager
import com.ixdario.fido.client.core.BridgeConfig
import com.ixdario.fido.client.core.BridgeConverter
import com.ixdario.fido.client.core.BridgeHelper
import com.ixdario.fido.client.core.BridgeHelper2
import com.ixdario.fido.client.core.BridgeHttpInterceptor
import com.ixdario.fido.client.core.BridgeInterceptor
import com.ixdario.fido.client.core.BridgeSettings
import com.ixdario.fido.client.core.NetworkClient
import com.ixdario.fido.client.core.ProcessHelper

@ModuleAppAnno
class DGBridgeModuleProvider : BaseModuleProvider() {
    override fun onCreate(app: Application) {
        super.onCreate(app)
        // setDataDirectorySuffix exists only from API 28, and Android P does not allow several
        // processes to share one system WebView data directory.
        if (!BridgeHelper.isX5WebKitEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!ProcessHelper.isMainProcess()) {
                // The process name differs for each process, so each process gets its own suffix.
                val processName: String = ProcessHelper.getProcessName()
                //多进程使用系统内核 WebView 时，每个进程需设置不同的数据目录后缀
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }

    override fun onDestroy() {}
    override fun onMainProcessCreate(app: Application) {
        super.onMainProcessCreate(app)
        if (!BridgeHelper.isX5WebKitEnabled()) {
            // The interceptor is registered before the client is fetched and handed to
            // NetworkClient.
            DGOkHttpManager.addBridgeInterceptor(BridgeHttpInterceptor())
            NetworkClient.getInstance(DGOkHttpManager.bridgeOkHttpClient())
        }
        initBridge(app)
        initObserve()
    }

    private fun initBridge(app: Context) {
        // Both switches follow the app's debug flag, so release builds get the non-debug setting
        // for each.
        BridgeHelper2.setEnabled(AppUtils.isAppDebug())
        BridgeSettings.setDebuggingEnabled(AppUtils.isAppDebug())
        // The same user agent tag is used for the config, the basic tags, the user agent suffix
        // and the whitelist.
        BridgeHelper2.init(
            app,
            BridgeConfig.BridgeConfigBuilder(app, BridgeConstant.getUserAgentTag()) //注册Converter
                .addConverter(BridgeConverter.create()) //注册tag
                .addBasicTags(BridgeConstant.getUserAgentTag()) //注册UserAgent
                .setUserAgent("DGBridge/1.1.0 " + BridgeConstant.getUserAgentTag()) //注册Interceptor
                .addInterceptor(BridgeInterceptor()) //bridge 白名单
                .addWhitelistNames("basic", BridgeConstant.getUserAgentTag()) //注入外部的js名称
                .setObjectScriptPath("bratetia/bridge/dg_bridge_api_enc.js") //注入标识js
                .setBridgeScriptPath("bratetia/bridge/dg_bridge_enc.js") //注入主体js
                .setRuntimeScriptPath("bratetia/bridge/dg_bridge_runtime_enc.js") //bridge注入环境别名
                .setRuntimeName("dgRuntime") //设置bridge别名
                .setBridgeAlias("dgBridge") //native 回调bridge
                .setCallName("dgBridgeCall")
                .build()
        )
    }

    private fun initObserve() {
        // observeForever has no lifecycle owner, so this observer stays registered for the life of
        // the process.
        LiveEventBus.get<String?>("bridge_auth_login")
            .observeForever(Observer<String?> {
                // The login payload is stored as received, including null.
                DGStorage.getScopeStorage().setAuthInfo(it)
            })
        LiveEventBus.get<Boolean?>("bridge_auth_logout").observeForever(Observer<Boolean?> {
            // The logout payload is ignored: auth info is cleared first, then the rest of the
            // scoped storage, and flush comes last so the cleared state is written out.
            DGStorage.getScopeStorage().setAuthInfo(null as String?)
            DGStorage.getScopeStorage().clear()
            DGStorage.getScopeStorage().flush()
        })
    }
}
