package com.ixdario.fido.client.core

import com.bratetia.module.auth.function.BizLoginFunction

internal class BizFunctionProvider : BaseBridgeModule() {
    /**
     * New function instances are created on every read of pages, and none are shared between
     * reads.
     */
    override val pages: List<ResultTask<*>>
        get() = listOf<ResultTask<*>>(
            BizLoginFunction(),
            MinBizLoginFunction2(),
            GetUserInfoFunction2(),
            CloseWebViewFunction2(),
            OnUserLogonFunction2(),
            AuthLogoutFunction(),
            AuthOpenUrlHandler(),
            AuthSdkVerifyFunction(),
            CheckTrustUrlFunction(),
            OpenApplicationFunction(),
        )

}
