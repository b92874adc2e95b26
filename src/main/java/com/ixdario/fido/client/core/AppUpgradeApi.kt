package com.ixdario.fido.client.core

import com.bratetia.module.network.biz.BizResult
import com.bratetia.module.upgrade.bean.AppVersionBean
import retrofit2.Call
import retrofit2.http.GET

/**
 * The app gateway's version endpoint: the newest version and how to announce it.
 */
interface AppUpgradeApi {
    @GET("tif/yss/app/getappversion")
    fun getAppVersion(): Call<BizResult<AppVersionBean?>>
}
