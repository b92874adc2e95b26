package com.ixdario.fido.client.core

import android.app.Application
import com.bratetia.library.share.code.SharePlatform

/**
 * Registers the share platforms' settings at start: the three WeChat scenes, under the app id
 * registered with WeChat.
 */
object ShareInitializer {
    const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"

    @JvmStatic
    fun init(application: Application) {
        ShareUtils.setContext(application)
        listOf(SharePlatform.WX_SESSION, SharePlatform.WX_TIME_LINE, SharePlatform.WX_FAVORITE).forEach {
            ShareConfigManager.register(ShareConfigManager.WXConfig(it, WECHAT_APP_ID))
        }
    }
}
