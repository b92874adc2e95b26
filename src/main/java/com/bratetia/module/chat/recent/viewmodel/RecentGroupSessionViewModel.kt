/*
 * Keeps a working list of recent NIM sessions limited to Team and SUPER_TEAM types and publishes a
 * sorted copy through LiveData for the UI. Loading waits until the SDK main process reports that
 * init is complete, then queries all recent contacts. The observers wired by registerObservers
 * patch recentContacts in place: a session already in the list is re-queried and replaced, and an
 * unknown one triggers a full reload. Every change ends in sortAndPostRecentSessions, which
 * filters, sorts, prepends a RecentSearchItemBean header and clears the loading state. Login and
 * the account-level check share the same loading and error LiveData.
 */
package com.bratetia.module.chat.recent.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.bratetia.module.chat.DGNimSDK
import com.bratetia.module.chat.bean.AccountLevelState
import com.bratetia.module.chat.bean.RecentSearchItemBean
import com.bratetia.module.chat.uikit.api.NimUIKit
import com.bratetia.module.chat.uikit.api.model.user.UserInfoObserver
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.HandlerUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.ResponseCode
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import java.util.Collections

class RecentGroupSessionViewModel : ViewModel() {

    val showLoadingLiveData = MutableLiveData(false)

    /**
     * Set to true only when the filtered list has no sessions, and reset to false whenever loading
     * starts.
     */
    val emptyLiveData = MutableLiveData(false)

    /**
     * Each changLoadingState call posts its errorMsg, so a call without a message clears any
     * earlier error by posting null.
     */
    val errorMsgLiveData = MutableLiveData<String?>()

    /**
     * Any list posted here starts with a RecentSearchItemBean at index 0, so an empty session list
     * still posts one element.
     */
    val recentListLiveData = MutableLiveData<List<RecentContact>?>(mutableListOf())

    /**
     * Working list that observers and callbacks mutate directly. It is filtered by session type
     * only when sortAndPostRecentSessions runs.
     */
    val recentContacts = ArrayList<RecentContact>()

    /**
     * Becomes true only after a successful query, which lets loadRecentSessions(false) skip repeat
     * queries.
     */
    private var isRecentLoaded = false

    val accountLevelStateLiveData = MutableLiveData<AccountLevelState?>()

    /**
     * A status change on any message re-reads that message's session so the stored RecentContact
     * is current.
     */
    private val msgStatusObserver = Observer<IMMessage> { message ->
        refreshSession(message.sessionId, message.sessionType)
    }

    /**
     * A null event is treated as every recent contact being deleted, which clears the whole list.
     */
    private val recentDeletedObserver = Observer<RecentContact?> { recentContact ->
        if (recentContact != null) {
            // Both contactId and sessionType must match, so the same id under another session type
            // counts as a different session.
            val sessionToDelete = recentContacts.firstOrNull {
                TextUtils.equals(it.contactId, recentContact.contactId)
                        && it.sessionType == recentContact.sessionType
            }
            // When the deleted contact is not in the list, for example because its type was
            // filtered out, nothing is posted.
            if (sessionToDelete != null) {
                recentContacts.remove(sessionToDelete)
                sortAndPostRecentSessions()
            }
        } else {
            recentContacts.clear()
            sortAndPostRecentSessions()
        }
    }

    private val receiveMessageObserver = Observer<List<IMMessage>> { messageList ->
        if (messageList.isNotEmpty()) {
            // Each distinct session in the batch is refreshed once. An empty batch does
            // nothing.
            messageList.distinctBy { it.sessionId to it.sessionType }.forEach { message ->
                refreshSession(message.sessionId, message.sessionType)
            }
        }
    }

    /**
     * A single observer handles add, remove and update stick-top events. The re-query plus re-sort
     * moves the session, because the comparator reads the stick-top state from the SDK.
     */
    private val stickTopObserver = Observer<StickTopSessionInfo> { stickTopSessionInfo ->
        refreshSession(stickTopSessionInfo.sessionId, stickTopSessionInfo.sessionType)
    }

    /**
     * Unlike refreshSession, sessions missing from the list are skipped instead of triggering a
     * fetch. One sort runs after the loop, even when the list is null.
     */
    private val syncStickTopObserver = Observer<List<StickTopSessionInfo>?> { stickTopSessionInfoList ->
        stickTopSessionInfoList?.forEach {
            val index = findSessionIndex(it.sessionId, it.sessionType)
            if (index in recentContacts.indices) {
                val contact = NIMClient.getService(MsgService::class.java).queryRecentContact(it.sessionId, it.sessionType)
                if (contact != null) {
                    recentContacts[index] = contact
                }
            }
        }
        sortAndPostRecentSessions()
    }

    /**
     * User-info changes re-post the current list without querying the SDK again.
     */
    private var userInfoObserver: UserInfoObserver = UserInfoObserver { sortAndPostRecentSessions() }


    /**
     * 加载最近会话列表
     *
     * @param reload 是否强制重新加载
     */
    fun loadRecentSessions(reload: Boolean) {
        // Runs only if nothing has loaded yet or a reload is forced; otherwise it returns without
        // touching the loading state.
        if (!isRecentLoaded || reload) {
            changLoadingState(true)
            /**
             * 等待 SDK 主进程初始化完成后再查询
             */
            val classObserver = object : Observer<Boolean> {
                override fun onEvent(t: Boolean?) {
                    /**
                     * 取消监听
                     */
                    val lifecycleObserver =
                        NIMClient.getService(SdkLifecycleObserver::class.java)
                    // The observer unregisters itself first, so each load call handles the
                    // init-complete event once.
                    lifecycleObserver.observeMainProcessInitCompleteResult(this, false)
                    // isRecentLoaded is checked again because another load may have finished while
                    // waiting. With reload true this always fetches; otherwise it only clears the
                    // loading state.
                    if (!isRecentLoaded || reload)
                        fetchRecentSessions()
                    else
                        changLoadingState(false)
                }
            }
            val lifecycleObserver = NIMClient.getService(SdkLifecycleObserver::class.java)
            lifecycleObserver.observeMainProcessInitCompleteResult(classObserver, true)
        }

    }

    /**
     * Replaces a known session in place and re-sorts it. If the query returns null, the old entry
     * is kept but still re-sorted. An unknown session causes a full fetch, because a new contact
     * may have appeared.
     */
    private fun refreshSession(sessionId: String?, sessionType: SessionTypeEnum?) {
        val index = findSessionIndex(sessionId, sessionType)
        if (index in recentContacts.indices){
            val contact = NIMClient.getService(MsgService::class.java).queryRecentContact(sessionId, sessionType)
            if (contact != null) {
                recentContacts[index] = contact
            }
            sortAndPostRecentSessions()
        }else{
            fetchRecentSessions()
        }
    }

    /**
     * Linear search that returns -1 when nothing matches, which fails the indices check at every
     * caller.
     */
    fun findSessionIndex(sessionId: String?, sessionType: SessionTypeEnum?): Int {
        recentContacts.forEachIndexed { index, recent ->
            if (TextUtils.equals(recent.contactId, sessionId)
                && recent.sessionType == sessionType
            ) {
                return index
            }
        }
        return -1
    }

    /**
     * Chooses add or remove from the SDK's current stick-top state. The list is not changed here;
     * reordering arrives through stickTopObserver. Success is only logged, and a failure shows a
     * toast with the code.
     */
    fun toggleStickTop(session: RecentContact){
        val service = NIMClient.getService(MsgService::class.java)
        if (service.isStickTopSession(session.contactId, session.sessionType)){
            service.removeStickTopSession(session.contactId, session.sessionType, "")
                .setCallback(object : RequestCallbackWrapper<Void?>(){
                    override fun onResult(code: Int, result: Void?, exception: Throwable?) {
                        AppLog.logInfo("stickTop 取消置顶:$code, session:$result, error:$exception")
                        if (code != ResponseCode.RES_SUCCESS.toInt()) {
                            ToastUtils.showShort("取消置顶失败：$code")
                        }
                    }
                })
        }else{
            service.addStickTopSession(session.contactId, session.sessionType, "")
                .setCallback(object : RequestCallbackWrapper<StickTopSessionInfo>(){
                    override fun onResult(
                        code: Int,
                        result: StickTopSessionInfo?,
                        exception: Throwable?
                    ) {
                        AppLog.logInfo("stickTop 置顶结果:$code, session:$result, error:$exception")
                        if (code != ResponseCode.RES_SUCCESS.toInt()) {
                            ToastUtils.showShort("置顶失败：$code")
                        }
                    }
                })
        }
    }

    /**
     * On success the whole list is replaced. On a failure or a null result, only the loading state
     * is cleared with the exception message (null if there is none), and recentContacts and
     * isRecentLoaded stay as they were.
     */
    private fun fetchRecentSessions() {
        NIMClient.getService(MsgService::class.java).queryRecentContacts()
            .setCallback(object : RequestCallbackWrapper<List<RecentContact>?>() {
                override fun onResult(
                    code: Int,
                    result: List<RecentContact>?,
                    exception: Throwable?
                ) {
                    if (code == ResponseCode.RES_SUCCESS.toInt() && result != null) {
                        recentContacts.clear()
                        recentContacts.addAll(result)
                        sortAndPostRecentSessions()
                        isRecentLoaded = true
                    } else {
                        changLoadingState(false, exception?.message)
                    }
                }
            })
    }

    private fun sortAndPostRecentSessions() {
        // 置顶会话在前，其余按时间倒序
        val comparator =
            Comparator<RecentContact> { o1, o2 ->
                var isTop = NIMClient.getService(MsgService::class.java).isStickTopSession(o1.contactId, o1.sessionType)
                // xor is true only when exactly one of the two is sticky, and that one goes first.
                // For example, with o1 sticky and o2 not, the result is -1 and o1 is placed before
                // o2.
                if (isTop xor NIMClient.getService(MsgService::class.java).isStickTopSession(o2.contactId, o2.sessionType)) {
                    return@Comparator if (isTop) -1 else 1
                }
                when {
                    // Within the same stick-top group, newer sessions come first. For example,
                    // o1.time=200 and o2.time=100 give -1, so o1 leads.
                    o1.time - o2.time == 0L -> 0
                    o1.time < o2.time -> 1
                    else -> -1
                }
            }
        // Drops every type not in sessionTypes, including entries that arrived from fetch or
        // refresh.
        recentContacts.removeAll {
            !sessionTypes.contains(it.sessionType)
        }


        // Collections.sort is stable, so sessions with equal time and the same stick-top state
        // keep their current relative order.
        Collections.sort(recentContacts, comparator)
        if (recentContacts.isNotEmpty()) {
            // A new list is posted, so later changes to recentContacts do not alter the value
            // already posted.
            mutableListOf<RecentContact>(RecentSearchItemBean()).apply {
                addAll(recentContacts)
                recentListLiveData.postValue(this)
            }
        } else
            recentListLiveData.postValue(listOf<RecentContact>(RecentSearchItemBean()))
        // Emptiness reflects only the sessions, not the header item.
        emptyLiveData.postValue(recentContacts.isEmpty())
        changLoadingState(false)
    }

    private fun changLoadingState(
        isLoading: Boolean,
        errorMsg: String? = null
    ) {
        // Starting a load hides the empty state. Stopping it leaves emptyLiveData unchanged.
        if (isLoading)
            emptyLiveData.postValue(false)
        showLoadingLiveData.postValue(isLoading)
        errorMsgLiveData.postValue(errorMsg)
    }

    /**
     * Shows loading and forces a reload after login succeeds. Both failure paths wait 800 ms
     * before clearing the loading state.
     */
    fun login() {
        changLoadingState(true)
        DGNimSDK.instance.login(object : RequestCallback<LoginInfo?> {

            override fun onSuccess(param: LoginInfo?) {
                loadRecentSessions(true)
            }

            override fun onFailed(code: Int) {
                HandlerUtil.postDelayed(800) {
                    changLoadingState(
                        false,
                        "登录失败：$code"
                    )
                }
            }

            override fun onException(exception: Throwable?) {
                HandlerUtil.postDelayed(800) {
                    changLoadingState(
                        false
                    )
                    // changLoadingState has just posted a null error, so this later post makes the
                    // exception message the final value. Without a message, the error stays null.
                    exception?.message?.let { errorMsgLiveData.postValue(it) }
                }
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters with the same observer instances used in registerObservers.
        registerObservers(false)
    }

    /**
     * One flag drives every registration, so the caller pairs a true call with a later false one;
     * onCleared makes the false call.
     */
    fun registerObservers(register: Boolean) {
        val service = (NIMClient.getService(MsgServiceObserve::class.java))
        service.observeMsgStatus(msgStatusObserver, register)
        service.observeRecentContactDeleted(recentDeletedObserver, register)
        service.observeReceiveMessage(receiveMessageObserver, register)

        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register)
        NimUIKit.getUserInfoObservable().apply {
            registerObserver(userInfoObserver, register)
        }
        service.apply {
            observeAddStickTopSession(stickTopObserver, register)
            observeRemoveStickTopSession(stickTopObserver, register)
            observeUpdateStickTopSession(stickTopObserver, register)
            observeSyncStickTopSession(syncStickTopObserver, register)
        }
    }

    /**
     * Reads the "data" object from the user-info response. An errcode of 4023 or 4021 posts the
     * face-login prompt, an account_type of "human" posts a default AccountLevelState, and
     * anything else posts the prompt as well. Every branch clears the loading state.
     */
    fun checkAccountLevelState(owner: LifecycleOwner) {
        try {
            val result = DGNimSDK.instance.imRemoteService.getUserInfo()
            result.observe(owner) {
                val resp = it?.resource
                // If "data" is missing or is not an object, then account_type and errcode are both
                // null, so the last branch posts the prompt.
                val originObject = if (resp?.get("data")?.isJsonObject == true) {
                    resp.get("data").asJsonObject
                } else
                    null
                val accountType = originObject?.get("account_type")?.asString
                val corpObj = if (originObject?.get("corp") != null && originObject.get("corp").isJsonObject) {
                    originObject.get("corp").asJsonObject
                } else {
                    null
                }
                val corpErrCode = originObject?.get("errcode")?.asInt
                if (corpErrCode == 4023 || corpErrCode == 4021) {
                    accountLevelStateLiveData.postValue(
                        AccountLevelState(
                            "该功能需要刷脸登录后使用",
                            "取消",
                            "刷脸登录",
                            "https://static.portal.example/default/#/pages/login/face/index"
                        )
                    )
                    changLoadingState(false)
                } else if (TextUtils.equals("human", accountType)) {
                    accountLevelStateLiveData.postValue(AccountLevelState())
                    changLoadingState(false)
                } else{
                    accountLevelStateLiveData.postValue(
                        AccountLevelState(
                            "该功能需要刷脸登录后使用",
                            "取消",
                            "刷脸登录",
                            "https://static.portal.example/default/#/pages/login/face/index"
                        )
                    )
                    changLoadingState(false)
                }
            }
        } catch (e: Exception) {
            // Catches exceptions raised while getting or observing the result, and reports a fixed
            // message.
            changLoadingState(false, "获取用户信息失败")
        }

    }

    /**
     * Deletes the contact, clears its chat history and removes its stick-top state in the SDK. It
     * then removes the session from the local list by equality and re-posts the list.
     */
    fun removeRecentSession(session: RecentContact) {
        NIMClient.getService(MsgService::class.java).deleteRecentContact(session)
        NIMClient.getService(MsgService::class.java).clearChattingHistory(session.contactId, session.sessionType)
        NIMClient.getService(MsgService::class.java).removeStickTopSession(session.contactId, session.sessionType, "")
        recentContacts.remove(session)
        sortAndPostRecentSessions()
    }

    companion object {
        /**
         * Only these session types survive the filter in sortAndPostRecentSessions.
         */
        val sessionTypes =
            listOf(
                SessionTypeEnum.Team,
                SessionTypeEnum.SUPER_TEAM
            )
    }


}
