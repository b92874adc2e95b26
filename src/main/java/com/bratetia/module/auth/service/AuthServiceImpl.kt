/*
 * Implements the auth service on top of the shared static state in BridgeAuthManager: uid and
 * session id are read straight from it, and clearing is handed to it. refreshSidAndCookies
 * registers a scheduled task. On each run while a session id exists, the task reads a JSON array
 * of hosts from key-value storage and requests session info from each string entry.
 */
package com.bratetia.module.auth.service

import com.bratetia.library.router.annotation.ServiceAnno
import com.bratetia.library.storage.DGStorage
import com.bratetia.module.auth.AuthAPIRepository
import com.bratetia.module.auth.BridgeAuthManager
import com.bratetia.module.base.service.IDGAuthService
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.ScheduledTaskManager

import org.json.JSONArray

@ServiceAnno(IDGAuthService::class)
class AuthServiceImpl : IDGAuthService {
    /**
     * Built on first access, which happens only inside a refresh run.
     */
    private val authApiRepository: AuthAPIRepository by lazy { AuthAPIRepository() }

    override val uid: String?
        get() = BridgeAuthManager.yssId

    /**
     * An id alone is not enough; without loaded user info the user counts as logged out.
     */
    override fun isLogin(): Boolean {
        return BridgeAuthManager.yssId != null && BridgeAuthManager.userInfo != null
    }

    override fun clear() {
        BridgeAuthManager.clearAuth()
    }

    override fun refreshSidAndCookies() {
        ScheduledTaskManager.startTimeRefresh(object : ScheduledTaskManager.TaskCallback {
            override fun run() {
                AppLog.logDebug("timeRefresh, task receiver")
                val sessionId = BridgeAuthManager.sessionId
                if (sessionId != null) {
                    AppLog.logDebug("timeRefresh, 定时请求用户信息进行刷新")
                    // 保持域名Cookie不过期
                    val bDomain = DGStorage.getDefaultKvStorage()
                        .getString("yst_b_domain", "[]")
                    // Stays null when the stored text is not valid JSON, so a malformed value
                    // skips this run instead of throwing out of the task.
                    var bDomainArr: JSONArray? = null
                    try {
                        bDomainArr = JSONArray(bDomain)
                    } catch (e: Exception) {
                        AppLog.logException(e, "timeRefresh, b_domain convert fail")
                    }
                    AppLog.logDebug("timeRefresh, b_domain: $bDomainArr")
                    if (bDomainArr != null && bDomainArr.length() > 0) {
                        for (i in 0 until bDomainArr.length()) {
                            // The safe cast skips entries that are not strings; for example
                            // ["a.com", 3] sends a request only for a.com.
                            val host = bDomainArr.get(i) as? String
                            if (host != null) {
                                // The session id read at the start of the run is used for every
                                // host in the array.
                                authApiRepository.getSessionInfoFromUrl(host, sessionId)
                            }
                        }
                    }
                } else {
                    AppLog.logDebug("timeRefresh, unLogin")
                }
            }

            override fun onError(e: Exception) {
                AppLog.logException(e, "timeRefresh, refresh userInfo fail")
            }
        })
    }

    override val sessionId: String?
        get() = BridgeAuthManager.sessionId
}
