/*
 * Answers requestXDAuth calls with a failure carrying the not-implemented bridge code and a
 * Chinese message saying the call is deprecated in favour of requestDBAuth or requestAuth.
 */
package com.ixdario.fido.client.core

import com.bratetia.module.auth.yst.bean.BridgeAuthParam
import com.bratetia.module.bridge.DGBridgeCode

class DeprecatedXDAuthHandler : AbstractBridgeFunction<BridgeAuthParam>() {
    override fun handle(
        source: BridgeSource,
        param: BridgeAuthParam
    ): BridgeResult? {
        return BridgeResult.fail(
            DGBridgeCode.FUNCTION_NOT_IMPL.errCode,
            "功能已弃用，请使用requestDBAuth 或者 requestAuth方法"
        )
    }


    override fun getApiName(): String {
        return "requestXDAuth";
    }
}
