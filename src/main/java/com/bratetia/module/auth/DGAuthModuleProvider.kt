/*
 * On main-process creation, stores the current BridgeAuthManager id in scope storage, then
 * initializes DGAuthManager with the error page, the share and launch services and three switches;
 * the init result is only logged. Teardown does nothing.
 */
package com.bratetia.module.auth

import android.app.Application

import com.blankj.utilcode.util.AppUtils
import com.bratetia.auth.DGAuthConfig
import com.bratetia.auth.DGAuthManager
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.library.storage.DGStorage
import com.bratetia.module.auth.service.DGAuthShareServiceImpl
import com.bratetia.module.base.BaseModuleProvider
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.DGAuthLaunchServiceImpl

@ModuleAppAnno
class DGAuthModuleProvider : BaseModuleProvider() {
    override fun onMainProcessCreate(app: Application) {
        DGStorage.getScopeStorage().saveUid(BridgeAuthManager.yssId)
        // When the app is debuggable, debug mode, trust disabling and skipping the safety check
        // are all switched on together; a release build gets all three off.
        DGAuthManager.getInstance().init(
            app, DGAuthConfig.Builder(app)
                .setErrorPageUrl("file:///android_asset/bratetia/html/dg_yss_error.html")
                .setDebugMode(AppUtils.isAppDebug())
                .setTrustDisable(AppUtils.isAppDebug())
                .setNotSafetyCheck(AppUtils.isAppDebug())
                .setDGAuthShareService(DGAuthShareServiceImpl(app))
                .setDGAuthLaunchService(DGAuthLaunchServiceImpl())
                .build()
        ) { isSuccess: Boolean, message: String? ->
            AppLog.logInfo("----->认证SDK初始化结果:$isSuccess, $message")
        }
    }

    override fun onDestroy() {
    }
}
