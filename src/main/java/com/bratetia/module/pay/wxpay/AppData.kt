/*
 * Carries the string fields of one payment request; every field may be null, and @Keep preserves
 * it through shrinking.
 */
package com.bratetia.module.pay.wxpay

import androidx.annotation.Keep

@Keep
data class AppData(
    val appId: String?,
    val partnerId: String?,
    val prepayId: String?,
    val packageValue: String?,
    val nonceStr: String?,
    val timeStamp: String?,
    val sign: String?,
)
