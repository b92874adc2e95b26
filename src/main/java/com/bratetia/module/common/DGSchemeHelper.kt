/*
 * Recognises and routes URLs that use the app's own scheme, which is read lazily from the app meta
 * data key DG_APP_SCHEME. URIs are matched on that scheme, ignoring case, and on an exact host.
 * buildRouterRequest maps each known host to a router destination and copies query parameters into
 * a new request when the caller passes no builder. getLandingUrl and isAppUrlForHost answer
 * narrower questions about the same URIs. handleClipboardData separately decodes a Base64 JSON
 * payload found on the clipboard and forwards to its openUrl, keeping object-level state so the
 * same clipboard text is handled once.
 */
package com.bratetia.module.common

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.router.impl.RouterRequest
import com.bratetia.library.storage.DGStorage
import com.bratetia.module.base.constant.PageKey
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.AppMetaDataUtils
import com.ixdario.fido.client.core.ClipboardUtils
import org.json.JSONArray
import org.json.JSONObject

object DGSchemeHelper {

    /**
     * Read on first access; when the meta data key is absent the scheme falls back to an empty
     * string, and every scheme comparison below uses whatever value is cached here.
     */
    private val APP_SCHEME: String by lazy { AppMetaDataUtils.getAppMetaData("DG_APP_SCHEME") ?: "" }

    private val HOST_SCAN_URI: Uri by lazy {
        Uri.parse("${getAppScheme()}://${scanHost}")
    }

    private val HOST_COOKIE_URI: Uri by lazy {
        Uri.parse("${getAppScheme()}://${PageKey.Dokit.module}/fragment_cookie_kit")
    }

    private val HOST_FUNCTION_URI: Uri by lazy {
        Uri.parse("${getAppScheme()}://${PageKey.Dokit.module}/fragment_function_kit")
    }

    const val nativeHost = "native"

    const val scanHost = "scan"

    const val switchTabHost = "switchTab"

    const val openHost = "open"

    const val openConversationHost = "openConversation"

    const val dgAuthHost = "dgauth"

    const val wakeUpHost = "wakeUp"

    const val openConversationListHost = "openConversationList"

    const val landingUrlParam = "landing_url"

    const val withConvListParam = "withConvList"

    const val idParam = "id"

    const val openUrlParam = "openUrl"

    const val tagParam = "tag"

    const val dataParam = "data"

    /**
     * Tries an object first, then an array. "{\"a\":1}" gives a JSONObject, "[1,2]" gives a
     * JSONArray, and "abc" comes back as the String "abc", so the value keeps its JSON type when
     * nested into another JSONObject.
     */
    fun parseJsonOrArray(json: String): Any {
        var result: Any = json
        try {
            result = JSONObject(json)
        } catch (e1: Exception) {
            try {
                result = JSONArray(json)
            } catch (e2: Exception) {
                // 既不是JSON对象也不是数组时原样返回字符串
            }
        }
        return result
    }


    fun isNativeUrl(url: String?): Boolean {
        return isAppUrlForHost(url, nativeHost)
    }

    /**
     * Returns true only when the scheme equals the app scheme ignoring case and the host equals
     * the given host exactly, case-sensitively. Null, empty or unparsable input gives false.
     */
    fun isAppUrlForHost(url: String?, host: String): Boolean {
        try {
            if (url.isNullOrEmpty()) {
                return false
            }
            val uri = Uri.parse(url)
            if (uri != null) {
                return (getAppScheme()).equals(uri.scheme, true) && host == uri.host
            }
        } catch (e: Exception) {
            // do nothing
        }
        return false
    }

    /**
     * Holds the last clipboard text accepted for parsing. It is set before decoding, so a text
     * that then fails to parse is not retried on later calls either.
     */
    private var lastClipboardData: String? = null
    //处理淘口令识别
    //需要App自己定义内容协议
    fun handleClipboardData() {
        val clipboardText = ClipboardUtils.getText()
        if (clipboardText != null && clipboardText.startsWith("10") && clipboardText.contains("dgdata://")) {
            try {
                if (TextUtils.equals(lastClipboardData, clipboardText)) {
                    return
                }
                lastClipboardData = clipboardText.toString()
                // 去掉前缀"10"与"dgdata://"后为Base64编码的JSON
                val base64String = clipboardText.subSequence(2, clipboardText.length).toString()
                val trimmedString = base64String.trim { it <= ' ' }
                val base64Data = trimmedString.substring(9)
                // Malformed Base64 or JSON throws, and the catch below swallows it. In that case
                // the clipboard is left as is, but lastClipboardData still blocks a second
                // attempt.
                val decodedData = Base64.decode(base64Data, Base64.NO_WRAP)
                val jsonString = String(decodedData)
                val json = JSONObject(jsonString)
                val openUrl = json.optString(openUrlParam)
                if (!TextUtils.isEmpty(openUrl)) {
                    DGRouter.with().url(openUrl).forward()
                }
                // The clipboard is cleared after a successful parse, whether or not openUrl was
                // present.
                ClipboardUtils.clear()
            } catch (e: Exception) {
                // 剪切板内容无法解析时忽略
            }
        }
    }

    /**
     * Returns landing_url only for the app's own scheme. A null URI, any other scheme or a missing
     * parameter gives null.
     */
    fun getLandingUrl(uri: Uri?): String? {
        if (uri != null) {
            if (getAppScheme().equals(uri.scheme, true)) {
                return uri.getQueryParameter(landingUrlParam)
            }
        }
        return null
    }

    /**
     * Null input or a parse exception becomes a null URI, so the result is null.
     */
    fun getLandingUrl(url: String?): String? {
        return getLandingUrl(
            try {
                url?.let { Uri.parse(it) }
            } catch (e: Exception) {
                null
            }
        )
    }

    /**
     * A null url becomes a null URI, so the passed requestBuilder is returned unchanged.
     */
    fun buildRouterRequest(url: String?, requestBuilder: RouterRequest.Builder?): RouterRequest.Builder? {
        return buildRouterRequest(url?.let { Uri.parse(it) }, requestBuilder)
    }

    // 仅处理本App的scheme，未匹配的host返回传入的requestBuilder
    fun buildRouterRequest(uri: Uri?, requestBuilder: RouterRequest.Builder?): RouterRequest.Builder? {
        if (uri != null) {
            if (getAppScheme()
                    .equals(uri.scheme, true)
            ) {
                // A caller-supplied builder is used as is, without copying query parameters.
                // Otherwise every query parameter is put as a string into a bundle, and the
                // builder returned by putAll becomes build.
                val build = requestBuilder ?: run {
                    val builder = RouterRequest.Builder()
                    val bundle = Bundle()
                    for (queryParameterName in uri.queryParameterNames) {
                        bundle.putString(queryParameterName, uri.getQueryParameter(queryParameterName))
                    }
                    builder.putAll(bundle)
                }

                // Unknown hosts, and branches that do not return (scan, or native and open without
                // landing_url), fall through to return the original requestBuilder argument, which
                // may be null, rather than build.
                when (uri.host) {
                    nativeHost -> {
                        val landingUrl = uri.getQueryParameter(landingUrlParam)
                        if (landingUrl != null) {
                            return build.host(PageKey.Bridge.module)
                                .path("fragment_web_view")
                                .putString("open_url", landingUrl)
                        }
                    }
                    scanHost -> {

                    }
                    switchTabHost -> {
                        // tab_tag is set only when tag is present, and tab_data only when both tag
                        // and data are present. For example tag=home&data=[1,2] yields tab_data
                        // {"tag":"home","data":[1,2]}.
                        val builder = build.host(PageKey.Bridge.module).path("activity_bridge_main")
                        val tag = uri.getQueryParameter(tagParam)
                        if (tag != null) {
                            build.putString("tab_tag", tag)
                            val dataString = uri.getQueryParameter(dataParam)
                            if (dataString != null) {
                                val json = JSONObject()
                                json.put("tag", tag)
                                val data =
                                    parseJsonOrArray(dataString)
                                AppLog.logDebug("switchTab guess parse ---> $data")
                                json.put("data", data)
                                build.putString("tab_data", json.toString())
                            }
                        }
                        return builder
                    }
                    openHost -> {
                        val landingUrl = uri.getQueryParameter(landingUrlParam)
                        if (landingUrl != null) {
                            // Same target as the native host, but SINGLE_TOP with CLEAR_TOP reuses
                            // an existing instance of the activity and clears the ones above it.
                            return build.host(PageKey.Bridge.module).addIntentFlags(
                                Intent.FLAG_ACTIVITY_SINGLE_TOP,
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                            )
                                .path("fragment_web_view")
                                .putString("open_url", landingUrl)
                        }
                    }
                    openConversationHost -> {
                        val openUrl = uri.getQueryParameter(openUrlParam)
                        // A non-empty openUrl takes priority and is routed directly; otherwise the
                        // chat session page opens.
                        if (!openUrl.isNullOrEmpty()) {
                            return build.url(openUrl)
                        } else {
                            val builder = build.host(PageKey.Chat.module)
                                .path("activity_chat_session")
                            val sessionId = uri.getQueryParameter(idParam)
                            if (sessionId != null) {
                                build.putString("chat_session_id", sessionId)
                            }
                            // chat_with_conv_list is true when withConvList is missing or equals
                            // "1", and false for any other value, for example "0".
                            builder.putBoolean(
                                "chat_with_conv_list",
                                uri.getQueryParameter(withConvListParam)?.let { isWithConvList ->
                                    TextUtils.equals(isWithConvList, "1")
                                } ?: true)
                            return builder
                        }
                    }
                    dgAuthHost, wakeUpHost -> {
                        //拉活APP
                        buildWakeUpData(uri)
                        return build.host(PageKey.Bridge.module).path("activity_bridge_main")
                    }
                    openConversationListHost -> {
                        return build.host(PageKey.Chat.module)
                            .path("activity_chat_main")
                    }
                }
            }
        }
        return requestBuilder
    }

    private fun buildWakeUpData(uri: Uri){
        // Writes {"uri": "..."} under the AppWakeupData key, replacing any earlier wake-up entry.
        DGStorage.getScopeStorage().putObject("AppWakeupData",JSONObject().apply {
            put("uri",uri.toString())
        }.toString())
    }

    fun getAppScheme(): String {
        return APP_SCHEME
    }

    fun getScanUri(): Uri {
        return HOST_SCAN_URI
    }

    fun getCookieUri(): Uri {
        return HOST_COOKIE_URI
    }

    fun getFunctionUri(): Uri {
        return HOST_FUNCTION_URI
    }

}
