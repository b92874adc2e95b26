/*
 * Logs the result of an un-pin (cancel stick-top) request and shows a short toast with the
 * response code whenever it did not succeed.
 */
package com.bratetia.module.chat.recent.viewmodel

import com.blankj.utilcode.util.ToastUtils
import com.ixdario.fido.client.core.AppLog
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.ResponseCode

class CancelStickTopCallback : RequestCallbackWrapper<Void?>() {
    override fun onResult(code: Int, result: Void?, e: Throwable?) {
        AppLog.logInfo("stickTop 取消置顶:$code, session:$result, error:$e")
        if (code != ResponseCode.RES_SUCCESS.toInt()) {
            ToastUtils.showShort("取消置顶失败：$code")
        }
    }
}
