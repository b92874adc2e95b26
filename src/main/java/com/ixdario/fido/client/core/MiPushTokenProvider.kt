/*
 * Supplies a push token from the Xiaomi push SDK: init registers the app and installs
 * MiPushLogger, while getToken enables push and returns the current registration id, which may be
 * null.
 */
package com.ixdario.fido.client.core

import android.content.Context
import com.xiaomi.channel.commonutils.logger.LoggerInterface
import com.xiaomi.mipush.sdk.Logger
import com.xiaomi.mipush.sdk.MiPushClient

class MiPushTokenProvider(context: Context) : PushTokenProvider(context) {

    override fun prepare(context: Context) {
        TODO("Not yet implemented")
    }

    /**
     * Push is enabled on each call before the id is read, and the id is written to the debug log.
     */
    override fun getToken(context: Context): String? {
        MiPushClient.enablePush(context)
        val regId = MiPushClient.getRegId(context)
        AppLog.logDebug("BRINOMEX-DGPush, getToken: mi : $regId")
        return regId
    }

    override fun init(context: Context) {
        MiPushClient.registerPush(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY")
        Logger.setLogger(context, MiPushLogger())
    }



    class MiPushLogger : LoggerInterface {
        override fun setTag(tag: String?) {
        }

        override fun log(content: String?) {
            "mi log $content"
        }

        override fun log(content: String?, t: Throwable?) {
            "mi log: $content, $t"
        }
    }
}
