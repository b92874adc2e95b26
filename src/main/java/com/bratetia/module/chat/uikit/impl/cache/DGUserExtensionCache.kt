/*
 * Keeps extended user info for chat accounts in two layers: an in-memory map backed by a key-value
 * store named after the logged-in account. Reads check memory first, then storage, and copy a
 * storage hit back into memory. A remote fetch writes its result to memory at once and saves it to
 * storage in a posted handler task. It can also announce the change through the UI kit's user-info
 * observable. Concurrent fetches for the same id share one request through a queue of waiting
 * callbacks, and a list fetch runs one single fetch per id and joins the results.
 */
package com.bratetia.module.chat.uikit.impl.cache

import com.bratetia.library.storage.DGStorage
import com.bratetia.module.chat.DGNimSDK
import com.bratetia.module.chat.bean.DGIMUserInfo
import com.bratetia.module.chat.uikit.impl.NimUIKitImpl
import com.bratetia.module.network.biz.BizCallback
import com.ixdario.fido.client.core.HandlerUtil
import com.ixdario.fido.client.core.KeyValueStore
import com.netease.nimlib.sdk.RequestCallback
import java.util.concurrent.ConcurrentHashMap

object DGUserExtensionCache {

    private val mDGIMUserInfoCache = ConcurrentHashMap<String, DGIMUserInfo>()

    // callbacks waiting on an in-flight request, keyed by account id
    private val mRequestCallbackCache = ConcurrentHashMap<String, MutableList<RequestCallback<DGIMUserInfo>>>()

    /**
     * The store name includes the current account, or "none" when no account is set, so data saved
     * under one login is not read under another.
     */
    fun storage(): KeyValueStore {
        val account = DGNimSDK.instance.account ?: "none"
        return DGStorage.openKvStorage("dg_im_user_data_${account}")
    }

    /**
     * Entries with a null imid are skipped for caching, saving and notification. A notification is
     * sent only when notify is set and at least one id remains.
     */
    private fun addOrUpdateUsers(list: List<DGIMUserInfo>?, notify: Boolean = false) {

        list?.forEach { userInfo ->
            userInfo.imid?.let {
                mDGIMUserInfoCache[it] = userInfo
                HandlerUtil.post {
                    // save
                    storage().putParcelable(it, userInfo)
                }
            }
        }

        val accounts = list.getAccounts()

        if (accounts.isNotEmpty() && notify) {
            NimUIKitImpl.getUserInfoObservable().notifyUserInfoChanged(accounts)
        }
    }

    private fun addOrUpdateUsers(info: DGIMUserInfo, notify: Boolean) {
        addOrUpdateUsers(listOf(info), notify)
    }

    private fun List<DGIMUserInfo>?.getAccounts(): List<String> {
        val accounts = mutableListOf<String>()
        this?.forEach {
            it.imid?.let { id ->
                accounts.add(id)
            }
        }
        return accounts
    }


    /**
     * Returns null for a null id or when neither memory nor storage holds the account.
     */
    fun getUserExtension(accountId: String?): DGIMUserInfo? {
        if (accountId == null) return null
        var userInfo: DGIMUserInfo? = mDGIMUserInfoCache[accountId]

        if (userInfo == null) {
            userInfo = storage().getParcelable(accountId, DGIMUserInfo::class.java)
                ?: return null
            mDGIMUserInfoCache[accountId] = userInfo
        }
        return userInfo
    }


    /**
     * A null or empty id fails at once with code 414. If a request for this id is already pending,
     * only the callback is queued and no new request starts.
     */
    fun getUserExtensionFormRemote(
        accountId: String?,
        notify: Boolean = true,
        callback: RequestCallback<DGIMUserInfo>? = null
    ) {
        if (accountId.isNullOrEmpty()) {
            callback?.onFailed(414)
            return
        }
        val queueRequestCallback = mRequestCallbackCache[accountId]
        if (queueRequestCallback != null) {
            callback?.let { queueRequestCallback.add(it) }
            return
        }

        // An empty queue is registered before the request is sent, marking the id as in flight so
        // calls made meanwhile join it.
        mutableListOf<RequestCallback<DGIMUserInfo>>().also {
            mRequestCallbackCache[accountId] = it
        }


        DGNimSDK.instance.imRemoteService.getUserInfo(mapOf("imid" to accountId)).enqueue(object : BizCallback<DGIMUserInfo>() {
            override fun onSuccess(result: DGIMUserInfo) {
                addOrUpdateUsers(result, notify)
                callback?.onSuccess(result)
                // Queued callbacks run after the caller's own callback. The queue is then removed,
                // so the next call starts a fresh request.
                mRequestCallbackCache[accountId]?.forEach {
                    it.onSuccess(result)
                }
                mRequestCallbackCache.remove(accountId)
            }

            override fun onFailed(code: Int, msg: String) {
                super.onFailed(code, msg)
                callback?.onFailed(code)
                mRequestCallbackCache[accountId]?.forEach {
                    it.onFailed(code)
                }
                mRequestCallbackCache.remove(accountId)
            }
        })
    }


    fun getUserExtensionFormRemote(
        list: List<String>?,
        notify: Boolean = true,
        callback: RequestCallback<List<DGIMUserInfo>>? = null,
    ) {
        if (list.isNullOrEmpty()) {
            callback?.onFailed(414)
            return
        }

        // Each id counts down once whatever its outcome, and at zero the caller always gets
        // onSuccess with only the fetched users. For example, with 3 ids and one failure, the list
        // has 2 users. A repeated id joins the pending request for that id and is added to the
        // list twice.
        var leftCount = list.size
        val allUserList = mutableListOf<DGIMUserInfo>()
        list.forEach {
            getUserExtensionFormRemote(it, notify, object : RequestCallback<DGIMUserInfo> {
                override fun onSuccess(param: DGIMUserInfo) {
                    leftCount--
                    allUserList.add(param)
                    if (leftCount == 0) {
                        callback?.onSuccess(allUserList)
                    }

                }

                override fun onFailed(code: Int) {
                    leftCount--
                    if (leftCount == 0) {
                        callback?.onSuccess(allUserList)
                    }
                }

                override fun onException(exception: Throwable?) {
                    leftCount--
                    if (leftCount == 0) {
                        callback?.onSuccess(allUserList)
                    }
                }

            })
        }

    }


}
