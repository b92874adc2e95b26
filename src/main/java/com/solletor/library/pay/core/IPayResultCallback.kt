package com.solletor.library.pay.core

import org.json.JSONObject
import java.io.Serializable

/**
 * 支付回调接口
 */
interface IPayResultCallback: Serializable {
    /**
     * 支付成功
     * @param data 支付成功返回的结果
     */
    fun onSuccess(data: Any)

    /**
     * 支付失败
     */
    fun onFail(
        e: Exception? = null,
        msg: String = if (e != null) "未知异常," + e.message else DGPayCode.SUCCESS.msg,
        code: Int = if (e != null) DGPayCode.FAIL_INNER_ERROR.code else DGPayCode.SUCCESS.code,
        extra: JSONObject? = null
    )
}
