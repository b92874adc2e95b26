/*
 * Wraps a lazily created SessionApi2 Retrofit service for session handling. Two suspend calls
 * return the raw BizResult or null, while the others return LiveData of BizResource for observers.
 * Every call except fetchAuthToken sends the device's unique id from DeviceUtils along with its
 * arguments.
 */
package com.bratetia.module.auth

import androidx.lifecycle.LiveData
import com.blankj.utilcode.util.DeviceUtils
import com.bratetia.module.network.DGRetrofitClientExt
import com.bratetia.module.network.biz.BizResource
import com.bratetia.module.network.biz.BizResult
import com.ixdario.fido.client.core.SessionApi2
import com.google.gson.JsonObject

class AuthAPIRepository {

    /**
     * Created on first use, so the bridge Retrofit client is only built once a request is actually
     * made.
     */
    private val authService: SessionApi2 by lazy {
        DGRetrofitClientExt.yssBridgeRetrofit().create(SessionApi2::class.java)
    }

    suspend fun fetchAuthToken(url: String, code: String, cookie_id: String): BizResult<JsonObject>? {
        return authService.checkCode(url, code, cookie_id)
    }

    suspend fun refreshSession(url: String, sessionId: String, oldSessionId: String?): BizResult<JsonObject>? {
        return authService.restoreSession(url, DeviceUtils.getUniqueDeviceId(), sessionId, oldSessionId)
    }

    fun logout(sessionId: String?): LiveData<BizResource<BizResult<Any>>> {
        // A null session id is sent as an empty string rather than being omitted.
        return authService.logout(DeviceUtils.getUniqueDeviceId(), sessionId ?: "")
    }

    fun getSessionInfo(sessionId: String): LiveData<BizResource<BizResult<JsonObject>>> {
        return authService.getSessionInfo(DeviceUtils.getUniqueDeviceId(), sessionId)
    }

    fun getSessionInfoFromUrl(url: String, sessionId: String): LiveData<BizResource<BizResult<JsonObject>>> {
        // Appends a fixed path to the caller's base url, so a base of "host" becomes
        // "host/tif/yss/app/getsessioninfo".
        return authService.refreshTime("$url/tif/yss/app/getsessioninfo", DeviceUtils.getUniqueDeviceId(), sessionId)
    }

    fun exchangeGrantCode(code: String): LiveData<BizResource<BizResult<JsonObject>>> {
        // Sends the grant code as a single-entry map under the key grant_code.
        return authService.login(DeviceUtils.getUniqueDeviceId(), mapOf("grant_code" to code))
    }

}
