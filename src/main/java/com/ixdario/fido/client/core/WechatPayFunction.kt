/*
 * Bridge function "wxpay" that loads a payment URL into the calling page's WebView. It takes
 * h5Data.payUrl and rejects it if it is missing or not http(s). Otherwise it loads the URL with a
 * referer header taken from the page path, when there is one.
 */
package com.ixdario.fido.client.core

import android.net.Uri
import android.webkit.WebView
import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

class WechatPayFunction : BridgeFunction<JSONObject> {
    override fun getId(): String {
        return "wxpay"
    }

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        val h5Body = param.optJSONObject("h5Data")
        val url = h5Body?.optString("payUrl")
        if (url.isNullOrEmpty()) {
            return BridgeResult.fail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "payUrl不可为空")
        } else if (!isWebUrl(url)) {
            return BridgeResult.fail(DGBridgeCode.FAILED_TO_LOAD_RESOURCE.errCode, "payUrl不合法")
        } else {
            val layer = source.uiController().sourceView()
            // Only a WebView on a PageBridgeSource can load the URL; any other source falls
            // through to the not-implemented failure below.
            if (layer is WebView && source is PageBridgeSource) {
                val pagePath = source.pagePath()
                val data = pagePath?.let { hashMapOf("referer" to it) } ?: hashMapOf()
                layer.loadUrl(url, data)
                return BridgeResult.success()
            }
        }
        val code = DGBridgeCode.FUNCTION_NOT_IMPL
        return BridgeResult.fail(code.errCode, code.errMsg)
    }

    private fun isWebUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        // Accepts http or https in any letter case and also requires a non-empty host.
        val scheme = uri.scheme ?: return false
        return (scheme.equals("https", ignoreCase = true) || scheme.equals("http", ignoreCase = true)) &&
            !uri.host.isNullOrEmpty()
    }
}
