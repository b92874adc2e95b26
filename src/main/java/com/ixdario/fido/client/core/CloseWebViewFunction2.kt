package com.ixdario.fido.client.core

import com.blankj.utilcode.util.ActivityUtils

/**
 * 关闭当前网页 closeWebView: 结束承载页面的界面
 */
class CloseWebViewFunction2 : BridgeFunction<Any> {
    override fun getId(): String = "closeWebView"

    override fun createResult(source: BridgeSource, param: Any): BridgeResult? {
        ActivityUtils.getActivityByContext(source.context())?.finish()
        return BridgeResult.success()
    }
}
