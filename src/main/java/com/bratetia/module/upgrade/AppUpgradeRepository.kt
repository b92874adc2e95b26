/*
 * Requests the current app version asynchronously through a Retrofit service created on first use.
 */
package com.bratetia.module.upgrade

import com.bratetia.module.network.DGRetrofitClient
import com.bratetia.module.network.biz.BizCallback
import com.bratetia.module.upgrade.bean.AppVersionBean
import com.ixdario.fido.client.core.AppUpgradeApi

class AppUpgradeRepository {

    private val appUpgradeService: AppUpgradeApi by lazy {
        DGRetrofitClient.appRetrofit.create(AppUpgradeApi::class.java)
    }

    fun checkVersion(callback: BizCallback<AppVersionBean?>) {
        // Any exception from creating or enqueuing the call is swallowed, and the method returns
        // without reporting it.
        try {
            appUpgradeService.getAppVersion().enqueue(callback)
        } catch (ignore: Exception) {
        }
    }
}
