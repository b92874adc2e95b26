/*
 * Runs a bridge-driven login against one or more gateway domains, then reports the outcome to a
 * BridgeCallback. Each domain is called in order, and the per-host uid and state are collected.
 * Cookies gathered in SpecialCookieStore are then copied into the OkHttp cookie store and the
 * WebView CookieManager. Failures go through handleRequestResultFail, which builds the failure
 * payload, and through handleErrCode, which for certain server codes clears cookies and login
 * state. Shared state lives in BridgeAuthManager (sessionId, yssId, userInfo) and
 * SpecialCookieStore. The coroutines and observers are bound to source.context(), which must be an
 * AppCompatActivity or the cast throws.
 */
package com.bratetia.module.auth.function

import android.text.TextUtils
import android.webkit.CookieManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bratetia.library.livebus.LiveEventBus
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.storage.DGStorage
import com.bratetia.module.auth.AuthAPIRepository
import com.bratetia.module.auth.BridgeAuthManager
import com.bratetia.module.base.service.IDGAuthService
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.network.DGOkHttpManager
import com.bratetia.module.network.SpecialCookieStore
import com.bratetia.module.network.biz.BizResource
import com.bratetia.module.network.biz.BizResult
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.AuthForwarder
import com.ixdario.fido.client.core.BridgeCallback
import com.ixdario.fido.client.core.BridgeSource
import com.ixdario.fido.client.core.BridgeFragmentApi
import com.ixdario.fido.client.core.HandlerUtil
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.HttpException
import java.net.URI

open class BaseAuthFunction {

    companion object {
        const val TAG = "login-auth"
    }

    /**
     * Created on first access and kept for the life of this instance.
     */
    val authApiRepository: AuthAPIRepository by lazy {
        AuthAPIRepository()
    }

    /**
     * A forward is always scheduled first; only the six listed codes tear down login state. A null
     * errCode matches none of them, so only the forward happens. Example: 1003 clears cookies,
     * posts logout and resets user data but keeps sessionId, while 1002 also nulls sessionId
     * first.
     */
    fun handleErrCode(errCode: Int?, source: BridgeSource) {
        AppLog.logDebug("$TAG dealInfoByErrCode = $errCode")
        AuthForwarder.getInstance().scheduleForward()
        if (errCode == 1002) {
            BridgeAuthManager.sessionId = null
        }
        if (errCode == 1002 || errCode == 1003 || errCode == 1004 || errCode == 1006 || errCode == 3001 || errCode == 3002) {
            // 清除本地cookie
            if (source is BridgeFragmentApi) {
                AppLog.logDebug("$TAG clear cookie")
                source.clearCookie()
            }

            // 登出结果事件通知
            LiveEventBus.get<Boolean>("bridge_auth_logout").post(true)
            // The logout event is posted before this block, and the reset of yssId, userInfo,
            // OkHttp cookies and auth runs through HandlerUtil.post rather than inline.
            HandlerUtil.post {
                // 清理登录数据和状态
                BridgeAuthManager.yssId = null
                BridgeAuthManager.userInfo = null
                // 清除缓存的cookie
                DGOkHttpManager.removeAllCookie()
                BridgeAuthManager.clearAuth()
            }
        }
    }

    /**
     * Observes the repository result with the activity as owner. Success needs both isBizSuccess
     * and a non-empty yss_uid; anything else takes the failure path, which reports to the callback
     * and then applies handleErrCode with the server errcode.
     */
    fun getSessionInfo(source: BridgeSource, sessionId: String, isYst: Boolean, callback: BridgeCallback, array: JSONArray? = null) {
        if (isYst) {
            AppLog.logDebug("$TAG, ----->第4步：根据sid获取info")
        }
        authApiRepository.getSessionInfo(
            sessionId
        ).observe(source.context() as AppCompatActivity) {
            if (isYst) {
                AppLog.logDebug("$TAG, ----->第4步：获取getSessionInfo结果: ${it?.data?.errmsg}(${it?.data?.errcode})")
            }
            // Missing data, a non-object data value or no yss_uid all give null here, which forces
            // the failure branch.
            var yssId = (it?.data?.data as? JsonObject)?.get("yss_uid")?.asString
            if (it?.isBizSuccess() == true && !yssId.isNullOrEmpty()) {
                BridgeAuthManager.userInfo = it.data?.data as? JsonObject

                // 登录结果事件通知
                if (isYst || !TextUtils.equals(BridgeAuthManager.yssId, yssId)) {
                    // 仅在云胜通登录或登录用户发生变化时发送登录事件
                    LiveEventBus.get<String>("bridge_auth_login").post(yssId)
                }
                // Stored only after the comparison above, so the check sees the previous user's
                // id. Example: previous "a", new "a", not Yst gives no login event.
                BridgeAuthManager.yssId = yssId

                // The base result carries the session id and the user object; the Yst path adds
                // the first host's uid and state plus the whole per-host array.
                val result = mutableMapOf(
                    "session_id" to sessionId,
                    "data" to (it.data?.data as? JsonObject)
                )
                // 云胜通返回第一个结果的uid 和 state
                if (isYst) {
                    // optJSONObject(0) yields null on an empty or null array, so uid and state
                    // become null instead of throwing.
                    result["uid"] = array?.optJSONObject(0)?.optString("uid")
                    result["state"] = array?.optJSONObject(0)?.optString("state")
                    result["ystResult"] = array
                }
                // The caller is notified before the Yst SID and cookie refresh and the forward
                // below run.
                callback.onSuccess(result)
                AppLog.logInfo("login-auth Auth success")
                // 云胜通登录之后刷新SID和cookie
                if (isYst) {
                    val authService =
                        DGServiceManager.get(IDGAuthService::class.java)
                    authService?.refreshSidAndCookies()
                }

                AuthForwarder.getInstance().scheduleForward()
            } else {
                AppLog.logInfo("$TAG ---->第4步：获取getSessionInfo失败: ${it?.data}")
                // The callback is failed first; handleErrCode then gets a null code when the
                // resource or its body is missing.
                handleRequestResultFail(it, "get session info failed ", callback)
                var errorCode = it?.data?.errcode
                handleErrCode(errorCode, source)
            }
        }
    }

    /**
     * 处理请求result fail 失败
     * @param it BizResource<BizResult<JsonObject>>?
     * @param bizMsg String
     * @param callback BridgeCallback
     */
    fun handleRequestResultFail(
        it: BizResource<BizResult<JsonObject>>?, bizMsg: String, callback: BridgeCallback
    ) {
        // Picks the error code by error type. Trace: an HttpException with code 401 gives
        // SERVICE_ERROR and httpStatusCode 401. Another throwable gives INNER_ERROR and
        // exceptionCode -2. No throwable gives SERVICE_ERROR, the server errmsg and httpStatusCode
        // 200.
        if (it != null) {
            val throwable = it.error
            var httpStatusCode: Int? = null
            var exceptionCode: Int? = null
            var errorMsg: String? = null
            var bridgeErrorCode: Int? = null
            if (throwable is HttpException) {
                bridgeErrorCode = DGBridgeCode.SERVICE_ERROR.errCode
                errorMsg = bizMsg + throwable.message()
                httpStatusCode = throwable.code()
                AppLog.logException(
                    throwable,
                    "$TAG HttpException = $errorMsg, $bridgeErrorCode"
                )
            } else if (throwable != null) {
                // bridgeErrorCode stays null in this branch; the elvis in the onFailWithData call
                // supplies INNER_ERROR.
                exceptionCode = DGBridgeCode.INNER_ERROR.errCode
                errorMsg = bizMsg + throwable.message
                AppLog.logException(
                    throwable,
                    "$TAG Throwable = $errorMsg, $bridgeErrorCode"
                )
            } else {
                bridgeErrorCode = DGBridgeCode.SERVICE_ERROR.errCode
                // Uses the server's message as is; bizMsg is not prefixed in this case.
                errorMsg = it.data?.errmsg
                httpStatusCode = 200
                AppLog.logException(
                    throwable,
                    "$TAG else = $errorMsg, $bridgeErrorCode"
                )
            }
            // Current shared auth values are attached as they are, so userData and session_id may
            // be null.
            val map = mutableMapOf<String, Any?>()
            map["data"] = it.data
            map["userData"] = BridgeAuthManager.userInfo
            map["session_id"] = BridgeAuthManager.sessionId
            // http异常状态码
            if (httpStatusCode != null) {
                map["httpStatusCode"] = httpStatusCode
            }
            // 内部异常时反馈异常码
            if (exceptionCode != null) {
                // The map gets the fixed value -2, not the value held in exceptionCode.
                map["exceptionCode"] = -2
            }
            callback.onFailWithData(
                bridgeErrorCode ?: DGBridgeCode.INNER_ERROR.errCode, errorMsg, map
            )
        } else {
            // With no resource at all, the caller gets a plain failure with no data map.
            AppLog.logDebug("$TAG handRequestResultFail biz null")
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, DGBridgeCode.INNER_ERROR.errMsg)
        }
    }



    /**
     * Needs a non-empty domain list, which is cached under yst_b_domain before any request.
     * Domains are handled one at a time in list order. The first failure stops the loop, reports
     * it, and clears sessionId and SpecialCookieStore, so cookies from domains that already
     * succeeded are dropped. Only when every domain succeeds are cookies saved, sessionId set and
     * getSessionInfo called with the collected array.
     */
    fun loginAuthYst(source: BridgeSource, sessionId: String, oldSessionId: String?, domainArray: JsonArray?, callback: BridgeCallback) {

        if (domainArray == null || domainArray.size() == 0) {
            AppLog.logWarn("domain is empty")
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "登录失败，请稍后重试(10011)")
            return
        }
        // 缓存域名信息
        DGStorage.getDefaultKvStorage().putString("yst_b_domain", domainArray.toString())

        val lifecycleCoroutineScope = (source.context() as AppCompatActivity).lifecycleScope
        lifecycleCoroutineScope.launch {
            try {
                val array = JSONArray()
                var i = 0
                while (i < domainArray.size()) {
                    // asString throws for a non-string element; the catch below turns that into a
                    // generic failure.
                    val domain: String = domainArray.get(i).asString
                    val item = JSONObject()
                    AppLog.logDebug("$TAG ----->第3步：根据域名和sid进行YST登录 $domain")
                    // 根据域名调用云胜通，使用sessionid 注册登录
                    val it = BizResource.successSafe(
                        authApiRepository.refreshSession(
                            domain + "/dgdyssrz/sidtosession/",
                            sessionId,
                            oldSessionId
                        )
                    )
                    // A missing state or uid becomes an empty string, which the success check
                    // treats as a failure.
                    var state = (it?.data?.data as? JsonObject)?.get("state")?.asString ?: ""
                    var uid = (it?.data?.data as? JsonObject)?.get("uid")?.asString ?: ""

                    item.put("host", domain)
                    item.put("state", state)
                    item.put("uid", uid)
                    // The item is built for every domain but added to the array only on success.
                    if (it?.isBizSuccess() == true && state.isNotEmpty() && uid.isNotEmpty()) {
                        AppLog.logDebug("$TAG ----->第3步：获取YST登录成功 ${it.data}")
                        array.put(item)
                    } else {
                        AppLog.logWarn("$TAG ----->第3步：获取YST登录失败 ${it?.data}")
                        handleRequestResultFail(it, "", callback)
                        var errorCode = it?.data?.errcode
                        handleErrCode(errorCode, source)
                        BridgeAuthManager.sessionId = null
                        SpecialCookieStore.clear()
                        // Ends the coroutine without saving cookies or fetching session info.
                        return@launch
                    }
                    i++
                }

                // 同步cookie至本地存储
                saveCookiesLocally(source)

                // 第四步，去登录
                BridgeAuthManager.sessionId = sessionId

                // sessionId is set before this call, so a failure payload built inside
                // getSessionInfo reports it.
                getSessionInfo(source, sessionId, true, callback, array)

            } catch (e: Exception) {
                // Only exceptions from this block land here. The errorSafe resource has a non-HTTP
                // error, so the caller gets INNER_ERROR, exceptionCode -2 and the exception's
                // message, because bizMsg is empty.
                AppLog.logWarn("$TAG, ----->第3步：获取YST登录失败 内部异常：${e.message}", e)
                val resource = BizResource.errorSafe<JsonObject>(Exception("登录失败，请稍后重试"))
                handleRequestResultFail(resource, "", callback)
            }
        }
    }

    /**
     * Needs the domains and all four fields code, cookie_id, uid and state. The loop starts at
     * index 1, so the first domain is never called here. With a single domain nothing is synced,
     * and success is returned with an empty ystResult. The uid and state returned are the input
     * ones, not those from the per-domain calls.
     */
    fun loginAuthYstPwd(source: BridgeSource, domainArray: JsonArray?, data: JsonObject?, callback: BridgeCallback) {
        if (domainArray == null || domainArray.size() == 0) {
            AppLog.logWarn("domain is empty")
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "登录失败，请稍后重试(10011)")
            return
        }
        DGStorage.getDefaultKvStorage().putString("yst_b_domain", domainArray.toString())

        // A missing key gives null, and any null or empty field fails with the 10012 message
        // before any request.
        val code = data?.get("code")?.asString
        val cookieId = data?.get("cookie_id")?.asString
        val uid = data?.get("uid")?.asString
        val state = data?.get("state")?.asString
        if (code.isNullOrEmpty() || uid.isNullOrEmpty() || state.isNullOrEmpty() || cookieId.isNullOrEmpty()) {
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "登录失败，请稍后重试(10012)")
            return
        }

        val lifecycleCoroutineScope = (source.context() as AppCompatActivity).lifecycleScope
        lifecycleCoroutineScope.launch {
            try {
                val ystArray = JSONArray()
                // The sync runs only with two or more domains, matching the loop's start at index
                // 1.
                if (domainArray.size() >= 2) {
                    var i = 1
                    while (i < domainArray.size()) {
                        val domain: String = domainArray.get(i).asString
                        val item = JSONObject()
                        AppLog.logDebug("$TAG ----->第3步：根据域名和code同步cookie至不同网关 $domain")
                        // 根据域名调用云胜通，使用code和cookie_id同步登录态
                        val it = BizResource.successSafe(
                            authApiRepository.fetchAuthToken(
                                domain + "/dgdyssrz/codetosession/",
                                code,
                                cookieId
                            )
                        )
                        var itemState = (it?.data?.data as? JsonObject)?.get("state")?.asString ?: ""
                        var itemUid = (it?.data?.data as? JsonObject)?.get("uid")?.asString ?: ""

                        item.put("host", domain)
                        item.put("state", itemState)
                        item.put("uid", itemUid)
                        // As in loginAuthYst, the first failing domain stops the sync and clears
                        // sessionId and the pending cookies.
                        if (it?.isBizSuccess() == true && itemState.isNotEmpty() && itemUid.isNotEmpty()) {
                            AppLog.logDebug("$TAG ----->第3步：根据域名和code同步cookie至不同网关 ${it.data}")
                            ystArray.put(item)
                        } else {
                            AppLog.logWarn("$TAG ----->第3步：根据域名和code同步cookie至不同网关失败 ${it?.data}")
                            handleRequestResultFail(it, "", callback)
                            var errorCode = it?.data?.errcode
                            handleErrCode(errorCode, source)
                            BridgeAuthManager.sessionId = null
                            SpecialCookieStore.clear()
                            return@launch
                        }
                        i++
                    }
                    AppLog.logDebug("$TAG ----->第4步：不同网关同步完成，返回登录结果")
                } else {
                    AppLog.logDebug("$TAG ----->第4步：域名少于2个，不需要同步")
                }
                // sessionId is cleared on this success path too, unlike loginAuthYst, which sets
                // it.
                BridgeAuthManager.sessionId = null

                // 同步cookie至本地存储
                saveCookiesLocally(source)

                // ystArray holds one entry per synced domain from index 1 onward, and may be
                // empty.
                callback.onSuccess(mutableMapOf("uid" to uid, "state" to state, "ystResult" to ystArray))
            } catch (e: Exception) {
                AppLog.logWarn("$TAG, ----->第3步：根据域名和code同步cookie至不同网关失败 内部异常：${e.message}", e)
                val resource = BizResource.errorSafe<JsonObject>(Exception("登录失败，请稍后重试"))
                handleRequestResultFail(resource, "", callback)
            }
        }
    }

    /**
     * 将cookie保存到本地
     */
    fun saveCookiesLocally(source: BridgeSource) {
        // Existing OkHttp, auth and, for a BridgeFragmentApi, WebView cookies are cleared first,
        // so the saved set replaces them rather than merging. Every pending cookie with a
        // non-empty domain is then written to both stores, and the pending store is emptied.
        try {
            AppLog.logDebug("保存cookie到本地")
            DGOkHttpManager.removeAllCookie()
            BridgeAuthManager.clearAuth()
            if (source is BridgeFragmentApi) {
                source.clearCookie()
            }
            for (cookie in SpecialCookieStore.getAllCookies()) {
                if (TextUtils.isEmpty(cookie.domain)) continue
                try {
                    // URI.create throws IllegalArgumentException for a malformed domain; only that
                    // cookie is skipped and the loop continues.
                    DGOkHttpManager.javaNetCookieStore.add(URI.create(cookie.domain), cookie)
                    val cookieSetString = cookie.toString()
                    // The WebView receives the cookie's string form under its domain.
                    CookieManager.getInstance().setCookie(cookie.domain, cookieSetString)
                } catch (e: IllegalArgumentException){
                    AppLog.logWarn("------>处理Set-Cookie异常 cookie不规范:%s", e)
                } catch (e: Exception){
                    AppLog.logWarn("------>处理Set-Cookie异常 cookie为空:%s", e)
                }
            }
            // The pending store is emptied even when some cookies were skipped above.
            SpecialCookieStore.clear()
        } catch (e: Exception) {
            // Any other failure is only logged, so callers go on as if the cookies were saved.
            AppLog.logWarn("------>同步cookie到本地存储失败", e)
        }
    }

}
