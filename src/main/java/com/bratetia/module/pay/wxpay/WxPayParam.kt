/*
 * Wraps an optional AppData, with @Keep holding the class through shrinking.
 */
package com.bratetia.module.pay.wxpay

import androidx.annotation.Keep

@Keep
data class WxPayParam(
    val appData: AppData?
)
