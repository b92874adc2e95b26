package com.bratetia.library.pay.wxpay

import com.ixdario.fido.client.core.AppLog

/** Debug line of the WeChat pay entry. */
internal fun debug(message: String) {
    AppLog.logDebug(message)
}
