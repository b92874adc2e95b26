/*
 * Builds the chat list screen's session list: a full NIM SDK query fills recentContacts, and SDK
 * observers then patch it for contact updates, deletions, message status, pin events and user info
 * changes. Every change goes through sortAndPostRecentSessions, which filters session types, sorts
 * pinned-then-newest, prepends two header items and posts to recentListLiveData. Incoming
 * @-mention messages are cached per session and applied on the next recent-contact update. The
 * owner must call registerObservers(true), and onCleared unregisters. Login, pinning, deletion,
 * system messages and an account-level check report through the other LiveData fields.
 */
package com.bratetia.module.chat.recent.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.AppUtils
import com.bratetia.module.chat.DGNimSDK
import com.bratetia.module.chat.bean.AccountLevelState
import com.bratetia.module.chat.bean.DGIMSystemMessageList
import com.bratetia.module.chat.bean.InviteGroupItemBean
import com.bratetia.module.chat.bean.RecentSearchItemBean
import com.bratetia.module.chat.uikit.api.NimUIKit
import com.bratetia.module.chat.uikit.api.model.user.UserInfoObserver
import com.bratetia.module.network.biz.BizCallback
import com.bratetia.module.network.retrofit.global.BodyResource
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.HandlerUtil
import com.ixdario.fido.client.core.TeamAtMentions
import com.google.gson.JsonObject
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.ResponseCode
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.SystemMessageService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.constant.SystemMessageType
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import java.util.Collections

class RecentSessionListViewModel : ViewModel() {

    companion object {
        /**
         * Only contacts of these three session types survive sortAndPostRecentSessions; any other
         * type is dropped from recentContacts before sorting.
         */
        val sessionTypes = listOf(SessionTypeEnum.P2P, SessionTypeEnum.Team, SessionTypeEnum.SUPER_TEAM)

        val tag = RecentSessionListViewModel::class.java.simpleName
    }

    /**
     * Set after the first successful full query; loadData skips its work while this is true unless
     * forced.
     */
    var hasLoaded = false

    val showLoadingLiveData = MutableLiveData<Boolean>(false)

    val emptyLiveData = MutableLiveData<Boolean>(false)

    /**
     * Every changLoadingState call posts here, so a call without a message posts null and clears
     * an earlier error.
     */
    val errorMsgLiveData = MutableLiveData<String?>()

    /**
     * Holds two header items (search and team invites) followed by the sorted sessions, so the
     * first two positions are not entries from recentContacts.
     */
    val recentListLiveData = MutableLiveData<List<RecentContact>>(ArrayList())

    /**
     * Backing list that the observers and queries change in place; it reaches the UI only through
     * sortAndPostRecentSessions, which filters and sorts it first.
     */
    val recentContacts = ArrayList<RecentContact>()

    val accountLevelStateLiveData = MutableLiveData<AccountLevelState>()

    val systemMessageLiveData = MutableLiveData<List<DGIMSystemMessageList.MessageEntity>>()

    /**
     * Maps a session id to the @-mention messages gathered by receiveMessageObserver; the next
     * recent-contact update consumes and clears it, and an empty update also clears it.
     */
    private val atMessageCache = mutableMapOf<String, HashSet<IMMessage>>()

    private val recentContactObserver: Observer<List<RecentContact>?> =
        Observer { contactList ->
            if (contactList == null || contactList.isEmpty()) {
                atMessageCache.clear()
                return@Observer
            }
            AppLog.logInfo("$tag recentContact change:${contactList.size}")

            for (recentContact in contactList) {
                // The inner loop has no break, so index ends at the last entry with the same
                // contact id and session type.
                var index = -1
                for ((loop, r) in recentContacts.withIndex()) {
                    if (TextUtils.equals(r.contactId, recentContact.contactId) && r.sessionType == recentContact.sessionType) {
                        index = loop
                    }
                }
                if (index >= 0) {
                    // An updated contact replaces its stale entry instead of being added twice;
                    // its position does not matter because the list is re-sorted afterwards.
                    recentContacts.removeAt(index)
                }
                recentContacts.add(recentContact)

                // Mentions are applied only to team sessions, using the messages cached for that
                // session by receiveMessageObserver.
                if (recentContact.sessionType == SessionTypeEnum.Team) {
                    val messages = atMessageCache[recentContact.contactId]
                    if (messages != null) {
                        TeamAtMentions.markAtFromMessages(recentContact, messages)
                    }
                }
            }

            // Cleared after each batch, so cached mentions apply only to the first recent-contact
            // update that follows them.
            atMessageCache.clear()

            sortAndPostRecentSessions()
        }

    private val receiveMessageObserver: Observer<List<IMMessage>> =
        Observer { messages ->
            if (messages == null || messages.isEmpty()) {
                return@Observer
            }

            AppLog.logInfo("$tag receiveMessage :${messages.size}")

            for (message in messages) {
                var atMessages: HashSet<IMMessage>?

                if (!TeamAtMentions.isForcePushForMe(message)) {
                    continue
                }

                atMessages = atMessageCache[message.sessionId]
                if (atMessages == null) {
                    atMessages = HashSet<IMMessage>()
                    // Entries are keyed by sessionId, and the HashSet drops a message that was
                    // already added for that session.
                    atMessageCache[message.sessionId!!] = atMessages
                }
                atMessages.add(message)
            }
        }

    /**
     * Add, remove and update pin events all share this observer; each refreshes the affected
     * session.
     */
    private val stickTopObserver: Observer<StickTopSessionInfo> =
        Observer { info ->
            refreshSession(info.sessionId, info.sessionType)
        }

    private val syncStickTopObserver: Observer<List<StickTopSessionInfo>?> =
        Observer { stickTopSessionInfos ->
            stickTopSessionInfos?.forEach {
                val index = indexOfSession(it.sessionId, it.sessionType)
                // Sessions that are not listed yet are skipped; listed ones are re-read from the
                // SDK, and the list is sorted once after the whole batch.
                if (index in 0 until recentContacts.size) {
                    val recentContact = NIMClient.getService(MsgService::class.java).queryRecentContact(
                        it.sessionId,
                        it.sessionType
                    )
                    if (recentContact != null) {
                        recentContacts[index] = recentContact
                    }
                }
            }

            sortAndPostRecentSessions()
        }

    /**
     * 用户信息变化通知
     */
    private val userInfoObserver: UserInfoObserver = UserInfoObserver { accounts ->
        sortAndPostRecentSessions()
    }

    /**
     * A non-null contact removes the first matching entry and re-posts; a null contact clears the
     * whole list and then re-posts.
     */
    private val recentContactDeletedObserver =
        Observer<RecentContact?> { recentContact ->
            if (recentContact != null) {
                for (listedContact in recentContacts) {
                    if (TextUtils.equals(
                            listedContact.contactId,
                            recentContact.contactId
                        ) && listedContact.sessionType == recentContact.sessionType
                    ) {
                        recentContacts.remove(listedContact)
                        sortAndPostRecentSessions()
                        // Stops right after the removal, so the loop does not continue over the
                        // list it just changed.
                        break
                    }
                }
            } else {
                recentContacts.clear()
                sortAndPostRecentSessions()
            }
        }

    /**
     * Any message status change refreshes that message's session, falling back to a full query if
     * the session is not listed.
     */
    private val msgStatusObserver =
        Observer<IMMessage> { message ->
            refreshSession(message.sessionId, message.sessionType)
        }

    /**
     * Deletes the recent contact and its chat history, un-pins it in the SDK without a callback,
     * then drops the same object from the local list and re-posts.
     */
    fun deleteSession(session: RecentContact) {
        val msgService = NIMClient.getService(MsgService::class.java)
        // 删除会话的同时删除聊天记录
        msgService.deleteRecentContact(session)
        msgService.clearChattingHistory(session.contactId, session.sessionType)
        msgService.removeStickTopSession(session.contactId, session.sessionType, "")
        recentContacts.remove(session)
        sortAndPostRecentSessions()
    }

    fun loadSystemMessages() {
        try {
            // Uses the default query when no custom system-message URL is configured and fetches
            // from that URL otherwise; on success it posts the result's list, which is null when
            // the result is null.
            val call = if (DGNimSDK.instance.sysMsgApiUrl.isNullOrEmpty()) {
                DGNimSDK.instance.imRemoteService.querySystemMessages(1, 2, "LETTER", AppUtils.getAppPackageName())
            } else {
                DGNimSDK.instance.imRemoteService.querySystemMessagesByUrl(DGNimSDK.instance.sysMsgApiUrl!!)
            }

            call.enqueue(object : BizCallback<DGIMSystemMessageList>() {
                override fun onSuccess(result: DGIMSystemMessageList?) {
                    systemMessageLiveData.postValue(result?.list)
                }

                override fun onFailed(code: Int, msg: String?) {
                    super.onFailed(code, msg)
                }
            })
        } catch (e: Exception) {
        }

    }

    /**
     * Linear search by contact id and session type that returns the first match or -1; callers
     * rule out -1 with an index range check.
     */
    private fun indexOfSession(sessionId: String, sessionType: SessionTypeEnum): Int {
        for (i in 0 until recentContacts.size) {
            if (TextUtils.equals(recentContacts[i].contactId, sessionId) && recentContacts[i].sessionType === sessionType) {
                return i
            }
        }
        return -1
    }

    fun loadData(force: Boolean = false) {
        if (hasLoaded && !force) {
            return
        }
        changLoadingState(true)
        // The observer waits for the SDK's main-process init result, then unregisters itself, so
        // one loadData call starts at most one query.
        NIMClient.getService(SdkLifecycleObserver::class.java).observeMainProcessInitCompleteResult(object : Observer<Boolean> {
            override fun onEvent(initCompleted: Boolean?) {
                NIMClient.getService(SdkLifecycleObserver::class.java).observeMainProcessInitCompleteResult(this, false)
                // Checked again here because a load may have finished while waiting; in that case
                // only the loading indicator is turned off.
                if (hasLoaded && !force) {
                    changLoadingState(false)
                    return
                }
                queryRecentContacts()
            }
        }, true)
    }

    /**
     * Re-reads one session from the SDK and re-posts; if the session is not listed or the SDK
     * returns null, it falls back to a full queryRecentContacts.
     */
    private fun refreshSession(sessionId: String, sessionType: SessionTypeEnum) {
        val index = indexOfSession(sessionId, sessionType)
        var isGet = false
        if (index in 0 until recentContacts.size) {
            val recentContact = NIMClient.getService(MsgService::class.java).queryRecentContact(
                sessionId,
                sessionType
            )
            if (recentContact != null) {
                isGet = true
                recentContacts[index] = recentContact
                sortAndPostRecentSessions()
            }
        }
        if (!isGet) {
            queryRecentContacts()
        }
    }

    /**
     * Toggles the pin based on the SDK's current flag; the local list is not changed here, and the
     * callbacks only log and toast failures.
     */
    fun stickTop(session: RecentContact) {
        val msgService = NIMClient.getService(MsgService::class.java)
        if (msgService.isStickTopSession(session.contactId, session.sessionType)) {
            msgService.removeStickTopSession(session.contactId, session.sessionType, "").setCallback(
                CancelStickTopCallback()
            )
        } else {
            msgService.addStickTopSession(session.contactId, session.sessionType, "").setCallback(
                StickTopCallback()
            )
        }
    }

    private fun queryRecentContacts() {
        NIMClient.getService(MsgService::class.java).queryRecentContacts()
            .setCallback(object : RequestCallbackWrapper<List<RecentContact>>() {
                override fun onResult(code: Int, recents: List<RecentContact>?, exception: Throwable?) {
                    // A failed or null result ends loading with the exception message (null if
                    // there is none) and leaves the list and hasLoaded as they were.
                    if (code != ResponseCode.RES_SUCCESS.toInt() || recents == null) {
                        changLoadingState(false, exception?.message)
                        return
                    }
                    recentContacts.clear()
                    recentContacts.addAll(recents)

                    sortAndPostRecentSessions()

                    hasLoaded = true

                    // 延时200ms加载@数据
                    HandlerUtil.postDelayed(200) {
                        for (recent in recentContacts) {
                            loadAtMessages(recent)
                        }
                    }
                }
            })
    }

    fun resetTeamInviteUnread() {
        // Clears only team-invite unread counts; the header's count is read again on the next
        // sortAndPostRecentSessions.
        NIMClient.getService(SystemMessageService::class.java).resetSystemMessageUnreadCountByType(listOf(SystemMessageType.TeamInvite))
    }

    /**
     * Filters out unsupported session types, sorts in place, prepends the two header items and
     * posts the new list; it always ends the loading state, so every path that reaches it hides
     * the loading indicator.
     */
    private fun sortAndPostRecentSessions() {
        val comp = Comparator<RecentContact> { o1, o2 ->
            // 先比较置顶tag
            val isStick1 = NIMClient.getService(MsgService::class.java).isStickTopSession(o1.contactId, o1.sessionType)
            val isStick2 = NIMClient.getService(MsgService::class.java).isStickTopSession(o2.contactId, o2.sessionType)
            // Pinned sessions come before unpinned ones: if o1 is pinned and o2 is not, this gives
            // -1 and o1 comes first; if both or neither are pinned, message time decides.
            if (isStick1 xor isStick2) {
                if (isStick1) -1 else 1
            } else {
                // 再比较消息时间
                val time = o1.time - o2.time
                if (time == 0L) 0 else
                    if (time > 0) -1 else 1 // 最新消息的会话放在前面
            }
        }

        recentContacts.removeAll { recentContact -> sessionTypes.contains(recentContact.sessionType).not() }

        Collections.sort(recentContacts, comp)
        val postList = arrayListOf(
            RecentSearchItemBean(),
            InviteGroupItemBean().apply {
                // The team-invite header's unread count is read from the SDK on every post.
                this.unreadCount = NIMClient.getService(SystemMessageService::class.java)
                    .querySystemMessageUnreadCountByType(listOf(SystemMessageType.TeamInvite))
            }
        )

        if (recentContacts.isNotEmpty()) {
            postList.addAll(recentContacts)
            recentListLiveData.postValue(postList)
        } else {
            recentListLiveData.postValue(postList)
        }

        changLoadingState(false)
    }

    private fun loadAtMessages(recent: RecentContact?) {
        // Only team sessions with unread messages are examined; the latest message is looked up by
        // the contact's recent message id.
        if (recent != null && recent.sessionType == SessionTypeEnum.Team && recent.unreadCount > 0) {
            val msgs = NIMClient.getService(MsgService::class.java)
                .queryMessageListByUuidBlock(arrayListOf(recent.recentMessageId))
            if (msgs != null && msgs.isNotEmpty()) {
                val msg = msgs[0]
                if (TeamAtMentions.isForcePushForMe(msg)) {
                    TeamAtMentions.markAtInRecent(recent, msg)
                } else {
                    // Otherwise it scans older messages starting from the latest one: with
                    // unreadCount 5 it asks for 4 more, so all 5 unread messages are checked.
                    NIMClient.getService(MsgService::class.java)
                        .queryMessageListEx(msgs[0], QueryDirectionEnum.QUERY_OLD, recent.unreadCount - 1, false)
                        .setCallback(object : RequestCallbackWrapper<List<IMMessage>>() {
                            override fun onResult(code: Int, result: List<IMMessage>, exception: Throwable?) {
                                if (code != ResponseCode.RES_SUCCESS.toInt()) {
                                    return
                                }
                                for (m in result) {
                                    if (TeamAtMentions.isForcePushForMe(m)) {
                                        TeamAtMentions.markAtInRecent(recent, m)
                                    }
                                }
                                // Re-posts the current list value so observers redraw after
                                // mentions are marked; the list is not rebuilt.
                                recentListLiveData.postValue(recentListLiveData.value)
                            }
                        })
                }
            }
        }
    }

    /**
     * Showing the loader also clears the empty state; the error message is posted on every call,
     * so passing no message clears an error that is shown.
     */
    fun changLoadingState(isShow: Boolean, errorMsg: String? = null) {
        if (isShow) {
            emptyLiveData.postValue(false)
        }
        showLoadingLiveData.postValue(isShow)
        errorMsgLiveData.postValue(errorMsg)
    }

    /**
     * Shows loading, logs in through DGNimSDK and, on success, forces a full reload even if data
     * was already loaded.
     */
    fun login() {
        changLoadingState(true)
        DGNimSDK.instance.login(object : RequestCallback<LoginInfo?> {
            override fun onSuccess(loginInfo: LoginInfo?) {
                loadData(true)
            }

            override fun onFailed(code: Int) {
                // Failures wait 800 ms, then end the loading state with the response code as the
                // error message.
                HandlerUtil.postDelayed(800) {
                    changLoadingState(false, "登录失败：$code")
                }

            }

            override fun onException(throwable: Throwable?) {
                HandlerUtil.postDelayed(800) {
                    // changLoadingState posts a null error first, and a non-null exception message
                    // is posted after it.
                    changLoadingState(false)
                    throwable?.message?.let {
                        errorMsgLiveData.postValue(it)
                    }
                }

            }
        })
    }

    /**
     * Unregisters every observer that registerObservers sets up when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        registerObservers(false)
    }

    /**
     * One flag registers or unregisters all observers, and stickTopObserver is used for add,
     * remove and update pin events; the list follows live changes only after a call with true.
     */
    fun registerObservers(register: Boolean) {
        val service = NIMClient.getService(MsgServiceObserve::class.java)
        service.observeRecentContact(recentContactObserver, register)
        service.observeRecentContactDeleted(recentContactDeletedObserver, register)
        service.observeMsgStatus(msgStatusObserver, register)
        service.observeReceiveMessage(receiveMessageObserver, register)
        service.observeAddStickTopSession(stickTopObserver, register)
        service.observeRemoveStickTopSession(stickTopObserver, register)
        service.observeUpdateStickTopSession(stickTopObserver, register)
        service.observeSyncStickTopSession(syncStickTopObserver, register)
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register)
    }

    /**
     * Reads account_type and errcode from the response's data object and posts either a default
     * state or a state that prompts face login.
     */
    fun checkAccountLevelState(lifecycleOwner: LifecycleOwner) {
        changLoadingState(true)
        try {
            val liveData = DGNimSDK.instance.imRemoteService.queryAccountInfo()
            liveData.observe(lifecycleOwner) { resource: BodyResource<JsonObject>? ->
                val jsonStr = resource?.resource
                val dataComponent = jsonStr?.get("data")
                val data = if (dataComponent != null && dataComponent.isJsonObject) dataComponent.asJsonObject else null

                val accountTypeComponent = data?.get("account_type")
                val accountType = accountTypeComponent?.asString

                val corpComponent = data?.get("corp")
                val corp = if (corpComponent?.isJsonObject == true) corpComponent.asJsonObject else null

                val errCodeComponent = data?.get("errcode")
                val errCode = errCodeComponent?.asInt

                // Only a human account whose errcode is neither 4023 nor 4021 gets the default
                // state; a null response or missing data leaves accountType null, so that case
                // takes the prompt branch.
                if ((errCode != 4023) && (errCode != 4021) && TextUtils.equals("human", accountType)) {
                    accountLevelStateLiveData.postValue(AccountLevelState())
                    changLoadingState(false)
                } else {
                    accountLevelStateLiveData.postValue(
                        AccountLevelState(
                            errMsg = "该功能需要刷脸登录后使用", cancelMsg = "取消", confirmMsg = "刷脸登录",
                            jumpUrl = "https://face-login.example/default/#/pages/login/face/index"
                        )
                    )
                    changLoadingState(false)
                }
            }
        } catch (e: Exception) {
            // If the request or subscription throws, loading ends with a fixed error message.
            changLoadingState(false, "获取用户信息失败")
        }
    }
}
