/*
 * Configures and starts the push SDK when init runs, and reads the SDK's registration ID in
 * getToken. Init picks a server IP, either from a fixed set or from a stored list, depending on
 * isXinChuangEnv. It then sets the address, report URL, app channel and debug mode, and finally
 * calls the push init. onRelease does nothing.
 */
package com.ixdario.fido.client.core

import android.content.Context
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.storage.DGStorage
import com.bratetia.module.base.service.IDGXinChuangService
import com.brinomex.privates.api.MTPrivatesApi
import com.brinomex.privates.core.api.Address
import com.brinomex.privates.core.api.MTCorePrivatesApi
import com.brinomex.privates.push.api.MTPushPrivatesApi
import kotlin.random.Random

class JPushClient(context: Context) : PushClientBase(context) {

    override fun init(context: Context) {

        // A missing service counts as false, so the stored-cache branch runs.
        val xcService = DGServiceManager.get(IDGXinChuangService::class.java)
        val isXc = xcService?.isXinChuangEnv() ?: false
        val cacheIp: String
        val reportUrl: String
        val defaultIp: String

        val defaultIps: String
        if (isXc) {
            cacheIp = "203.0.113.10"
            reportUrl = "http://203.0.113.10:8443/yss_jpush/v3/report"
            defaultIp = "203.0.113.10"
            defaultIps = "203.0.113.10"
        } else {
            // Only this branch reads the stored IP list; a missing item becomes empty, so the
            // defaults below apply.
            cacheIp = DGStorage.scopeStorage.getItem(PushConfig.ipCacheKey()) ?: ""
            reportUrl = "https://push-service.example/yss_jpush/v3/report"
            defaultIp = "203.0.113.20"
            defaultIps = "203.0.113.30 - 203.0.113.20"
        }

        val ipStr = if (cacheIp.isNullOrEmpty()) defaultIps else cacheIp
        val ipArray: List<String> = ipStr.split(PushConfig.ipSeparator())
        // Picks one entry uniformly at random; split always yields at least one element, so the
        // range is never empty.
        val random = Random.nextInt(0, ipArray.size)
        var ip = ipArray.getOrNull(random)
        // An empty entry falls back to the single default IP, e.g. the trailing piece of "a;" if
        // the separator were ";".
        if (ip.isNullOrEmpty()) {
            ip = defaultIp
        }

        PushLogger.debug("BRINOMEX-DGPush, cache ip is $cacheIp")
        PushLogger.debug("BRINOMEX-DGPush, default ip is $defaultIps")
        PushLogger.info("BRINOMEX-DGPush,  $ipArray, random ip index is $random random ip is $ip")

        val address = Address().setDefaultIp(ip).setDefaultPort(PushConstants.JPUSH_PORT).setDefaultReportUrl(reportUrl)
        MTPrivatesApi.configAddress(context, address)

        // Both branches set the same channel; only the log message differs.
        if (ProcessHelper.isMainProcess()) {
            MTCorePrivatesApi.configAppChannel(context, ChannelInfo.channel())
            PushLogger.info("BRINOMEX-DGPush, onCreate: channel: " + ChannelInfo.channel())
        } else {
            MTCorePrivatesApi.configAppChannel(context, ChannelInfo.channel())
            PushLogger.info("BRINOMEX-DGPush, onCreate: 非主进程，channel: " + ChannelInfo.channel())
        }

        MTCorePrivatesApi.configDebugMode(context, com.blankj.utilcode.util.AppUtils.isAppDebug())
        // Runs after the address, channel and debug mode are configured.
        MTPushPrivatesApi.init(context)

    }

    override fun onRelease(context: Context) {
    }

    override fun getToken(context: Context): String? {
        val token = MTCorePrivatesApi.getRegistrationId(context)
        PushLogger.info("BRINOMEX-DGPush, getToken: jpush $token")

        return token
    }
}
