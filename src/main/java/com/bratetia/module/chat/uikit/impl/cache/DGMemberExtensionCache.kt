/*
 * Caches member user info per team in two layers: an in-memory map keyed by team and then account,
 * backed by a key-value store named per logged-in account, team and session type. Local lookups
 * check memory first and copy store hits into memory. Remote fetches go through the network
 * service and write results to both layers, optionally notifying team observers. Concurrent remote
 * requests for the same account and team are merged: the first call sends the request, and later
 * callers' callbacks wait in mRequestCallbackCache until it completes.
 */
package com.bratetia.module.chat.uikit.impl.cache

import com.bratetia.library.storage.DGStorage
import com.bratetia.module.chat.DGNimSDK
import com.bratetia.module.chat.bean.DGIMUserInfo
import com.bratetia.module.chat.uikit.api.NimUIKit
import com.bratetia.module.network.biz.BizCallback
import com.ixdario.fido.client.core.HandlerUtil
import com.ixdario.fido.client.core.KeyValueStore
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import java.util.concurrent.ConcurrentHashMap

object DGMemberExtensionCache {

    /**
     * Outer key is teamId, inner key is the account id (imid).
     */
    private val mDGIMUserInfoCache = ConcurrentHashMap<String, MutableMap<String, DGIMUserInfo>>()

    /**
     * teamId to accountId to waiting callbacks; an entry existing for an account means a fetch for
     * it is in flight.
     */
    private val mRequestCallbackCache =
        ConcurrentHashMap<String, MutableMap<String, MutableList<RequestCallback<DGIMUserInfo>>>>()

    /**
     * Local only: accounts with nothing in memory or the store are left out, so the result can be
     * shorter than the input; a null list gives an empty list.
     */
    fun getUserExtension(accountList: List<String>?, teamId: String, type: SessionTypeEnum = SessionTypeEnum.Team): List<DGIMUserInfo> {
        val result = mutableListOf<DGIMUserInfo>()
        accountList?.forEach {
            val userInfo = getUserExtension(it, teamId, type)
            if(userInfo != null) {
                result.add(userInfo)
            }
        }
        return result
    }

    /**
     * A null or empty list fails at once with 414. Otherwise the callback fires once, after the
     * last per-account request ends, with only the successful results; failures and exceptions
     * just count down. For example, 3 accounts with one failure yield onSuccess with 2 items, and
     * all failing yields onSuccess with an empty list.
     */
    fun getUserExtensionFormRemote(
        accountList: List<String>?,
        teamId: String,
        type: SessionTypeEnum = SessionTypeEnum.Team,
        updateUI: Boolean = true,
        callback: RequestCallback<List<DGIMUserInfo>>? = null
    ) {
        if (accountList.isNullOrEmpty()) {
            callback?.onFailed(414)
            return
        }
        // Number of per-account requests still outstanding; whichever completion brings it to 0
        // reports the batch.
        var totalCount = accountList.size;
        val resultList = mutableListOf<DGIMUserInfo>()
        for (accountId in accountList) {
            getUserExtensionFormRemote(
                accountId,
                teamId,
                type,
                updateUI,
                object : RequestCallback<DGIMUserInfo> {
                    override fun onSuccess(param: DGIMUserInfo) {
                        totalCount--
                        resultList.add(param)
                        if (totalCount == 0) {
                            callback?.onSuccess(resultList);
                        }
                    }

                    override fun onFailed(code: Int) {
                        totalCount--;
                        if (totalCount == 0) {
                            callback?.onSuccess(resultList);
                        }
                    }

                    override fun onException(exception: Throwable?) {
                        totalCount--;
                        if (totalCount == 0) {
                            callback?.onSuccess(resultList);
                        }
                    }
                })

        }

    }


    /**
     * Users with a null imid are skipped entirely. The UI notification goes out only if updateUI
     * is set and at least one user had an imid.
     */
    private fun addOrUpdateUsers(
        userList: List<DGIMUserInfo>?,
        teamId: String,
        type: SessionTypeEnum = SessionTypeEnum.Team,
        updateUI: Boolean = false
    ) {
        userList?.forEach {
            val imid = it.imid;
            if (imid != null) {
                val userInfoList = mDGIMUserInfoCache.getOrPut(teamId) { mutableMapOf() }
                userInfoList[imid] = it
                // The store write is deferred through HandlerUtil.post, but memory is already
                // updated, so getUserExtension finds the user right away.
                HandlerUtil.post {
                    storage(teamId, type).putParcelable(imid, it)
                }
            }
        }
        if (getAccounts(userList).isNotEmpty() && updateUI) {
            NimUIKit.getTeamChangedObservable().notifyTeamMemberExtensionUpdate(userList)
        }
    }

    private fun addOrUpdateUsers(
        user: DGIMUserInfo, teamId: String, type: SessionTypeEnum = SessionTypeEnum.Team,
        updateUI: Boolean
    ) {
        return addOrUpdateUsers(listOf(user), teamId, type, updateUI);
    }

    private fun getAccounts(userList: List<DGIMUserInfo>?): List<String> {
        val result = mutableListOf<String>()
        userList?.forEach {
            val imid = it.imid
            if (imid != null) {
                result.add(imid)
            }
        }
        return result
    }

    /**
     * Memory first, then the store; a store hit is copied into the team's memory map so later
     * reads skip the store.
     */
    fun getUserExtension(
        accountId: String?,
        teamId: String,
        type: SessionTypeEnum = SessionTypeEnum.Team
    ): DGIMUserInfo? {
        accountId ?: return null
        val dgIMUserInfo = mDGIMUserInfoCache[teamId]?.get(accountId)
        if (dgIMUserInfo != null) {
            return dgIMUserInfo
        }
        return storage(teamId, type).getParcelable(accountId, DGIMUserInfo::class.java)
            ?.also { userInfo ->
                val userInfoList = mDGIMUserInfoCache.getOrPut(teamId) { mutableMapOf() }
                userInfoList[accountId] = userInfo
            }
    }

    /**
     * A null or empty account fails with 414. Only the first call for a team/account pair hits the
     * network; the rest join the pending list.
     */
    fun getUserExtensionFormRemote(
        accountId: String?,
        teamId: String,
        type: SessionTypeEnum = SessionTypeEnum.Team,
        updateUI: Boolean = true,
        callback: RequestCallback<DGIMUserInfo>? = null
    ) {
        if (accountId.isNullOrEmpty()) {
            return callback?.onFailed(414) ?: Unit
        }

        val callbacks = mRequestCallbackCache.getOrPut(teamId) { mutableMapOf() }
        val callbackList = callbacks[accountId]
        // A fetch is already in flight, so this call only queues its callback; a null callback is
        // dropped, yet no new request is sent.
        if (callbackList != null) {
            callback?.let { callbackList.add(it) };
            return;
        }

        // The first caller's callback is invoked directly when the fetch completes, so it is not
        // added to the list.
        callbacks[accountId] = mutableListOf<RequestCallback<DGIMUserInfo>>();

        DGNimSDK.instance.imRemoteService.fetchUserInfo(
            mapOf(
                "imid" to accountId,
                "groupId" to teamId
            )
        )
            .enqueue(object : BizCallback<DGIMUserInfo>() {
                // The first caller is notified, then every queued callback, and the entry is
                // removed last so the next call starts a fresh request.
                override fun onFailed(code: Int, msg: String) {
                    super.onFailed(code, msg)
                    callback?.onFailed(code);
                    mRequestCallbackCache[teamId]?.get(accountId)?.forEach{
                        it.onFailed(code)
                    }
                    mRequestCallbackCache[teamId]?.remove(accountId)
                }

                override fun onSuccess(t: DGIMUserInfo) {
                    // The cache is updated before any callback runs, so callbacks that read
                    // getUserExtension see the new data.
                    addOrUpdateUsers(t, teamId, type, updateUI);
                    callback?.onSuccess(t);
                    mRequestCallbackCache[teamId]?.get(accountId)?.forEach{
                        it.onSuccess(t)
                    }
                    mRequestCallbackCache[teamId]?.remove(accountId)
                }
            })
    }

    /**
     * The store name joins the logged-in account (or "none"), teamId and type.value, so each
     * account, team and session type gets its own store.
     */
    fun storage(teamId: String, type: SessionTypeEnum = SessionTypeEnum.Team): KeyValueStore {
        var imId = DGNimSDK.instance.account
        return DGStorage.openKvStorage("dg_im_user_data_${imId ?: "none"}_${teamId}${type.value}")
    }
}
