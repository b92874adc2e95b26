package com.bratetia.dgyss.wxapi

import com.bratetia.library.share.wechat.WXCallbackActivity

/**
 * WeChat delivers share (and other non-pay) results to this class; the name and wxapi package must
 * stay.
 */
class WXEntryActivity : WXCallbackActivity()
