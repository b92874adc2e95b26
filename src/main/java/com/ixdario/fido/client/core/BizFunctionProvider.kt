package com.ixdario.fido.client.core

import com.bratetia.module.auth.function.BizLoginFunction

internal class BizFunctionProvider : BaseBridgeModule() {
    /**
     * New function instances are created on every call, and none are shared between calls.
     */
    override fun getFunctions(): List<ResultTask<*>> = listOf<ResultTask<*>>(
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
