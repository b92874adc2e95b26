/*
 * Payment result codes, each pairing a numeric code with its message for callbacks.
 */
package com.solletor.library.pay.core

/**
 * 支付回调code定义
 */
enum class DGPayCode(var code: Int, var msg: String) {
    SUCCESS(90000, "Success"),
    FAIL_INNER_ERROR(10005, "inner error"),
    FAIL_PARAM_EMPTY(10002, "参数不可以为空"),
    FAIL_USER_CANCEL(10009, "用户主动取消"),
    FAIL_PAY(10011, "支付异常");
}
