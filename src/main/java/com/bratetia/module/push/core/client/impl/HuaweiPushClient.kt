/*
 * Push client for Huawei HMS in which only token retrieval does any work; init and release are
 * empty. getToken reads the app id from the AGConnect config on a new thread and requests an HCM
 * token. It hands that token to updateToken, and any failure is logged and swallowed.
 */
package com.bratetia.module.push.core.client.impl

import android.content.Context
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.BasePushClient
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import kotlin.concurrent.thread

/**
 * 华为离线推送
 */
class HuaweiPushClient(context: Context) : BasePushClient(context) {

    override fun init(context: Context) {}

    override fun getToken(context: Context): String { //必须在子线程进行
        // HmsInstanceId.getToken blocks, so each call starts its own thread, and repeated calls
        // run in parallel.
        thread {
            try {
                val appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id")
                val token = HmsInstanceId.getInstance(context).getToken(appId, "HCM")
                AppLog.logDebug("BRINOMEX-DGPush, getToken huawei: $token")
                updateToken(token)
            } catch (e: Exception) {
                AppLog.logWarn("BRINOMEX-DGPush, getToken: fail", e)
            }
        }
        // This returns immediately, so the real token reaches callers only through updateToken.
        return ""
    }

    override fun release(context: Context) {}

}
