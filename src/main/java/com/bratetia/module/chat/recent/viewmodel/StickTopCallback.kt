/*
 * Logs the result of a pin (stick-top) request, including the returned session info and any error,
 * and toasts the response code whenever the request did not succeed.
 */
package com.bratetia.module.chat.recent.viewmodel

import com.blankj.utilcode.util.ToastUtils
import com.ixdario.fido.client.core.AppLog
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.ResponseCode
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo

class StickTopCallback : RequestCallbackWrapper<StickTopSessionInfo?>() {
    override fun onResult(code: Int, info: StickTopSessionInfo?, e: Throwable?) {
        AppLog.logInfo("stickTop 置顶结果:$code, session:$info, error:$e")
        if (code != ResponseCode.RES_SUCCESS.toInt()) {
            ToastUtils.showShort("置顶失败：$code")
        }
    }
}
