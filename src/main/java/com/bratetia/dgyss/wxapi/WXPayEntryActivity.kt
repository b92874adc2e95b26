/*
 * Concrete WeChat pay callback activity that supplies the app ID for the API.
 */
package com.bratetia.dgyss.wxapi

import com.bratetia.library.pay.wxpay.WXPayEntryCallbackActivity

class WXPayEntryActivity : WXPayEntryCallbackActivity() {
    override fun getAppId(): String {
        return "YOUR_WECHAT_APP_ID"
    }
}
