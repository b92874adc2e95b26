/*
 * Registers the app's OkHttp interceptors when the main process is created, then schedules a
 * delayed ZeusHelper check that can end the app. One set of interceptors is added through
 * addGlobalInterceptor. Separate sets are registered under the keys APP, APP_YST and BRIDGE, so
 * timestamp, JWT header, cookie and base-URL handling can differ per key. Registration happens
 * before the delayed check, so requests can be made before the check has run.
 */
package com.bratetia.module.config

import android.app.Application

import com.blankj.utilcode.util.AppUtils
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.library.zeus.ZeusHelper
import com.bratetia.module.base.BaseModuleProvider
import com.bratetia.module.network.DGOkHttpManager
import com.bratetia.module.network.interceptor.CommonHeaderInterceptor
import com.bratetia.module.network.interceptor.CookieAddInterceptor
import com.bratetia.module.network.interceptor.CookieSaveInterceptor
import com.bratetia.module.network.interceptor.DynamicBaseUrlInterceptor
import com.bratetia.module.network.interceptor.JWTHeaderAutoInterceptor
import com.bratetia.module.network.interceptor.JWTHeaderPinYssInterceptor
import com.bratetia.module.network.interceptor.JWTHeaderPinYstInterceptor
import com.bratetia.module.network.interceptor.TimestampInterceptor
import com.bratetia.module.network.interceptor.VpnInterceptor
import com.ixdario.fido.client.core.AppGlobalInterceptor
import com.ixdario.fido.client.core.HandlerUtil

@ModuleAppAnno
class DGConfigModuleProvider : BaseModuleProvider() {
    override fun onDestroy() {
    }

    override fun onMainProcessCreate(app: Application) {
        super.onMainProcessCreate(app)
        DGOkHttpManager.addGlobalInterceptor(
            VpnInterceptor(app),
            CookieSaveInterceptor(),
            CommonHeaderInterceptor(),
            AppGlobalInterceptor(),
        )
        // Each key gets a different JWT header interceptor: Yss for APP, Yst for APP_YST and Auto
        // for BRIDGE.
        DGOkHttpManager.addInterceptor(
            "APP", TimestampInterceptor(), JWTHeaderPinYssInterceptor()
        )
        DGOkHttpManager.addInterceptor(
            "APP_YST",
            JWTHeaderPinYstInterceptor(),
            CookieAddInterceptor(),
            DynamicBaseUrlInterceptor(),
        )
        // CookieAddInterceptor is registered for APP_YST and BRIDGE but not for APP, while
        // CookieSaveInterceptor is in the global set.
        DGOkHttpManager.addInterceptor("BRIDGE", JWTHeaderAutoInterceptor(), CookieAddInterceptor())
        "----->zeus${ZeusHelper.getSignature(app)}"
        // Runs 3000 ms after main process creation; if ZeusHelper.zeus returns false,
        // AppUtils.exitApp ends the app.
        HandlerUtil.postDelayed(3000L) { // 延迟3秒后进行 zeus 校验
            if (!ZeusHelper.zeus(app)) {
                AppUtils.exitApp()
            }
        }
    }
}
