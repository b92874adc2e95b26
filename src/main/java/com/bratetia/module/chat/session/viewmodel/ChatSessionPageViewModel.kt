package com.bratetia.module.chat.session.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bratetia.module.chat.DGNimSDK
import com.bratetia.module.chat.bean.DGGroupNotice
import com.bratetia.module.chat.uikit.api.NimUIKit
import com.bratetia.module.chat.uikit.api.model.team.TeamDataChangedObserver
import com.bratetia.module.chat.uikit.api.model.user.UserInfoObserver
import com.bratetia.module.chat.uikit.impl.cache.TeamDataCache
import com.bratetia.module.network.biz.BizCallback
import com.ixdario.fido.client.core.ImUserInfoHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.model.Team

/**
 * 会话页：标题、副标题、登录状态、未读总数、群待办与群公告
 */
class ChatSessionPageViewModel : ViewModel() {

    val showLoadingLiveData = MutableLiveData(false)
    val errorMsgLiveData = MutableLiveData<String?>()
    val unreadTotalCountLiveData = MutableLiveData(0)
    val moreIconVisibilityLiveData = MutableLiveData(false)
    val sessionTitleLiveData = MutableLiveData<String?>()
    val sessionSubTitleLiveData = MutableLiveData<String?>()
    val teamTodoCountLiveData = MutableLiveData<Int?>()
    val teamNoticeLiveData = MutableLiveData<DGGroupNotice?>()

    private var sessionId: String? = null
    private var sessionType: SessionTypeEnum? = null

    private val recentObserver = Observer<List<RecentContact>> {
        unreadTotalCountLiveData.postValue(NIMClient.getService(MsgService::class.java).totalUnreadCount)
    }

    private val userInfoObserver = UserInfoObserver { accounts ->
        if (sessionType == SessionTypeEnum.P2P && accounts.contains(sessionId)) {
            refreshSessionInfo()
        }
    }

    private val teamObserver = object : TeamDataChangedObserver() {
        override fun onUpdateTeams(teams: List<Team>) {
            if (teams.any { it.id == sessionId }) {
                refreshSessionInfo()
            }
        }

        override fun onRemoveTeam(team: Team?) {
        }

        override fun onNoticeChange(notice: DGGroupNotice) {
        }
    }

    init {
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(recentObserver, true)
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true)
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamObserver, true)
    }

    override fun onCleared() {
        super.onCleared()
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(recentObserver, false)
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false)
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamObserver, false)
    }

    fun login() {
        showLoadingLiveData.postValue(true)
        DGNimSDK.login(object : RequestCallback<LoginInfo?> {
            override fun onSuccess(param: LoginInfo?) {
                showLoadingLiveData.postValue(false)
                errorMsgLiveData.postValue(null)
                refreshSessionInfo()
            }

            override fun onFailed(code: Int) {
                showLoadingLiveData.postValue(false)
                errorMsgLiveData.postValue("登录失败（$code）")
            }

            override fun onException(exception: Throwable?) {
                showLoadingLiveData.postValue(false)
                errorMsgLiveData.postValue(exception?.message ?: "登录失败")
            }
        })
    }

    fun initSession(sessionId: String, sessionType: SessionTypeEnum) {
        this.sessionId = sessionId
        this.sessionType = sessionType
        refreshSessionInfo()
        unreadTotalCountLiveData.postValue(NIMClient.getService(MsgService::class.java).totalUnreadCount)
        if (sessionType == SessionTypeEnum.Team) {
            TeamDataCache.getInstance().getGroupNotice(sessionId)?.takeIf { !it.isNeverShow }?.let {
                teamNoticeLiveData.postValue(it)
            }
        }
    }

    private fun refreshSessionInfo() {
        val id = sessionId ?: return
        if (sessionType == SessionTypeEnum.P2P) {
            sessionTitleLiveData.postValue(ImUserInfoHelper.getSessionName(id, SessionTypeEnum.P2P))
            sessionSubTitleLiveData.postValue(NimUIKit.getUserInfoProvider().getUserExtension(id)?.defaultOrg)
            moreIconVisibilityLiveData.postValue(true)
        } else {
            val team = NimUIKit.getTeamProvider().getTeamById(id)
            sessionTitleLiveData.postValue(ImUserInfoHelper.getSessionName(id, SessionTypeEnum.Team))
            sessionSubTitleLiveData.postValue(null)
            moreIconVisibilityLiveData.postValue(team?.isMyTeam == true)
        }
    }

    fun refreshTeamTodoCount() {
        val id = sessionId ?: return
        if (sessionType != SessionTypeEnum.Team || !DGNimSDK.isLoggedIn()) {
            return
        }
        DGNimSDK.imRemoteService.queryTeamTodoCount(id).enqueue(object : BizCallback<Int>() {
            override fun onSuccess(count: Int?) {
                teamTodoCountLiveData.postValue(count)
            }

            override fun onFailed(code: Int, msg: String?) {
                super.onFailed(code, msg)
                teamTodoCountLiveData.postValue(null)
            }
        })
    }
}
