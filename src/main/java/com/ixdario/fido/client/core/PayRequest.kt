package com.ixdario.fido.client.core

import android.content.Context

/**
 * One payment order for a pay processor: the page's context, the order string and what each
 * channel needs (Alipay env, UnionPay mode/spId/sysProvider/seType, WeChat's signed fields).
 */
class PayRequest(
    val context: Context?,
    val payOrderStr: String?,
    val env: String? = null,
    val mode: String? = null,
    val needCallbackUnify: Boolean = false,
    val spId: String? = null,
    val sysProvider: String? = null,
    val seType: String? = null,
    val appId: String? = null,
    val partnerId: String? = null,
    val prepayId: String? = null,
    val packageValue: String? = null,
    val nonceStr: String? = null,
    val timeStamp: String? = null,
    val sign: String? = null
) {
    /** A UnionPay order. */
    constructor(
        context: Context?,
        payOrderStr: String?,
        mode: String?,
        needCallbackUnify: Boolean,
        spId: String?,
        sysProvider: String?,
        seType: String?
    ) : this(context, payOrderStr, null, mode, needCallbackUnify, spId, sysProvider, seType)
}
