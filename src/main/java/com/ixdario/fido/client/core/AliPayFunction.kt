/*
 * Runs an Alipay payment from a PayRequest and reports the outcome through IPayResultCallback.
 * process checks the order string, sets the SDK environment and posts runPayTask to the main
 * looper. runPayTask requires an Activity context, calls payV2 and sends the result to a
 * main-looper Handler, whose handleMessage passes msg.obj to onSuccess. Every failure path calls
 * onFail and sends no message.
 */
package com.ixdario.fido.client.core

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.alipay.sdk.app.EnvUtils
import com.solletor.library.pay.core.DGPayCode
import com.solletor.library.pay.core.IPayResultCallback

/**
 * 支付宝支付的Payment实现
 */
class AliPayFunction : PayProcessor {


    /**
     * 支付方式
     */
    override fun process(param: PayRequest, callback: IPayResultCallback) {
        val payOrderStr: String? = param.payOrderStr
        if (payOrderStr.isNullOrEmpty()) {
            callback.onFail(msg = "参数payOrderStr不可以为空", code = DGPayCode.FAIL_PARAM_EMPTY.code)
            return
        }

        // 支付宝的网络环境隔离测试
        if (param.env == "01") {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX)
        } else {
            EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE)
        }
        val handler = AliPayResultHandler(callback)
        submitToMainLooper {
            runPayTask(param, callback, payOrderStr, handler)
        }

    }

    private fun runPayTask(
        param: PayRequest,
        callback: IPayResultCallback,
        payOrderStr: String,
        handler: AliPayResultHandler
    ) {
        // The context checks run inside the posted task, so a missing or non-Activity context is
        // reported from the main looper, not from process.
        val context: Context = param.context ?: run {
            callback.onFail(
                msg = "context = null 不符合",
                code = DGPayCode.FAIL_INNER_ERROR.code
            )
            return
        }
        if (context !is Activity) {
            callback.onFail(
                msg = "context = $context 不符合",
                code = DGPayCode.FAIL_INNER_ERROR.code
            )
            return
        }


        try {
            val alipay = com.alipay.sdk.app.PayTask(context)

            // Whatever payV2 returns becomes msg.obj and reaches onSuccess unchanged.
            // handleMessage does not read msg.what.
            val result = alipay.payV2(payOrderStr, true)
            val msg = Message.obtain()
            msg.what = 1000
            msg.obj = result

            handler.sendMessage(msg)
        } catch (e: Exception) {
            // An exception from creating the PayTask or from payV2 goes to onFail(e), and no
            // message is sent.
            callback.onFail(e)
        }


    }


    companion object AliPayCompanion {
        /**
         * 支付宝异步回调
         */
        class AliPayResultHandler(private val callback: IPayResultCallback) :
            Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                callback.onSuccess(msg.obj)
            }
        }
    }
}
