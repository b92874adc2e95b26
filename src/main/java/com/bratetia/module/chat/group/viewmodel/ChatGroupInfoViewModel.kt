/*
 * Backs a team chat's info screen by holding the session id and type and exposing the mute,
 * mute-all, stick-top, member-list and no-permission state as LiveData, with NIM SDK requests to
 * change each of them. initSession must run first, because it sets teamId and sessionType before
 * it reads the stick-top state and calls loadTeam and loadMembers. Each setter compares the
 * requested value with the current LiveData value and returns early when they are equal. In the
 * callback it posts either the new value or the previous one, so a bound toggle snaps back on
 * failure. leaveTeam uses the quitting flag to ignore overlapping requests, and after a successful
 * quit it clears the team's local session data.
 */
package com.bratetia.module.chat.group.viewmodel

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ToastUtils
import com.bratetia.library.base.BaseViewModel
import com.bratetia.module.chat.R
import com.bratetia.module.chat.uikit.api.NimUIKit
import com.bratetia.module.chat.uikit.impl.cache.TeamDataCache
import com.ixdario.fido.client.core.TeamUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum
import com.netease.nimlib.sdk.team.model.TeamMember

import java.util.Collections

class ChatGroupInfoViewModel : BaseViewModel() {

    /**
     * Stays null until initSession runs. The setters skip their request while it is null, but
     * leaveTeam and the load methods pass it through unchanged.
     */
    var teamId: String? = null                              //群组Id
    /**
     * Set to true before quitTeam and reset in every callback, so repeated taps while a quit is
     * pending do nothing.
     */
    private var quitting = false

    val teamMuted = MutableLiveData(false)                  //群消息免打扰
    val allMuted = MutableLiveData(false)                   //全员禁言
    val stickTop = MutableLiveData(false)                   //消息置顶
    val members = MutableLiveData<List<Any>>()              //群成员列表
    /**
     * Set to true when the fetched team is not one the user belongs to, or when the fetch reported
     * code 803 or 804.
     */
    val noPermission = MutableLiveData(false)               //没有权限
    /**
     * Only Team loads members, so with any other type members stays unset.
     */
    private var sessionType: SessionTypeEnum = SessionTypeEnum.Team //会话类型

    fun initSession(sessionId: String, sessionType: SessionTypeEnum = SessionTypeEnum.Team) {
        teamId = sessionId
        this.sessionType = sessionType
        // The stick-top state is read synchronously from the SDK, and postValue lets initSession
        // be called off the main thread.
        stickTop.postValue(
            NIMClient.getService(MsgService::class.java)
                .isStickTopSession(sessionId, sessionType)
        )

        // Both loads read the teamId and sessionType assigned just above, so they must come after
        // those assignments.
        loadTeam()
        loadMembers()
    }

    /**
     * 退出群聊
     */
    fun leaveTeam() {
        if (quitting) return
        quitting = true
        NIMClient.getService(TeamService::class.java).quitTeam(teamId).setCallback(object : RequestCallback<Void?> {
            override fun onSuccess(param: Void?) {
                quitting = false
                // After quitting, the team's recent contact, cached remote history, chat history
                // and stick-top entry are removed locally.
                NIMClient.getService(MsgService::class.java).deleteRecentContact2(teamId, sessionType)
                TeamDataCache.getInstance().onTeamRemoteHistoryRemove(teamId)
                NIMClient.getService(MsgService::class.java).run {
                    deleteRecentContact2(teamId, sessionType)
                    clearChattingHistory(teamId, sessionType)
                    removeStickTopSession(teamId, sessionType, "")
                }
                ToastUtils.showShort(R.string.chat_quit_success)
            }

            override fun onFailed(code: Int) {
                ToastUtils.showShort(R.string.chat_quit_error)
                quitting = false
            }

            override fun onException(exception: Throwable) {
                ToastUtils.showShort(R.string.chat_quit_error)
                quitting = false
            }
        })
    }

    /**
     * 加载成员列表
     */
    fun loadMembers() {
        // Session types other than Team fall through without posting anything, and a failed team
        // fetch posts nothing either.
        when (sessionType) {
            SessionTypeEnum.Team -> {
                NimUIKit.getTeamProvider().fetchTeamMemberList(teamId) { success, result, code ->
                    if (success && result != null) {
                        // Sorts the provider's list in place with MEMBER_COMPARATOR, then posts a
                        // fresh ArrayList copy of it.
                        Collections.sort(result, TeamUtils.MEMBER_COMPARATOR)
                        members.postValue(ArrayList(result))
                        // Extension lookups start only after the sorted list has been posted.
                        fetchMemberExtensions(result)
                    }
                }
            }

            else -> {}
        }
    }

    //全员禁言
    fun setAllMuted(mute: Boolean) {
        // A null value counts as false. For example, setAllMuted(false) right after construction
        // returns early without sending a request.
        val isMuted = allMuted.value ?: false
        if (isMuted == mute) return
        teamId?.let {
            NIMClient.getService(TeamService::class.java).muteAllTeamMember(it, mute).setCallback(object : RequestCallback<Void?> {

                override fun onSuccess(param: Void?) {
                    allMuted.postValue(mute)
                }

                override fun onException(exception: Throwable?) {
                    // Re-posting the old value makes an observing switch flip back after a failed
                    // request.
                    allMuted.postValue(isMuted)
                }

                override fun onFailed(code: Int) {
                    allMuted.postValue(isMuted)
                }
            })
        }
    }

    //群消息免打扰
    fun setTeamMuted(mute: Boolean) {
        val isMuted = teamMuted.value ?: false
        if (isMuted == mute) return
        teamId?.let {
            // Muting maps to the Mute notify type and unmuting maps to All. loadTeam reads any
            // type other than All as muted.
            NIMClient.getService(TeamService::class.java).muteTeam(it, if (mute) TeamMessageNotifyTypeEnum.Mute else TeamMessageNotifyTypeEnum.All)
                .setCallback(object : RequestCallback<Void?> {
                    override fun onSuccess(param: Void?) {
                        teamMuted.postValue(mute)
                    }

                    override fun onFailed(code: Int) {
                        teamMuted.postValue(isMuted)
                    }

                    override fun onException(exception: Throwable?) {
                        teamMuted.postValue(isMuted)
                    }
                })
        }
    }

    //消息置顶
    fun setStickTop(stickTop: Boolean) {
        // Same early return as the other setters. The parameter shadows the LiveData, so the
        // LiveData is reached through this.
        val isStickTop = this.stickTop.value ?: false
        if (isStickTop == stickTop) return
        teamId?.let {
            val msgService = NIMClient.getService(MsgService::class.java)
            // The branch follows the SDK's current stick-top state rather than the requested flag:
            // a session that is already stuck is removed, and any other is added.
            if (msgService.isStickTopSession(it, sessionType)) {
                msgService.removeStickTopSession(it, sessionType, "").setCallback(object : RequestCallback<Void?> {
                    override fun onSuccess(param: Void?) {
                        this@ChatGroupInfoViewModel.stickTop.postValue(stickTop)
                    }

                    override fun onFailed(code: Int) {
                        this@ChatGroupInfoViewModel.stickTop.postValue(isStickTop)
                        ToastUtils.showShort("取消置顶失败：$code")
                    }

                    override fun onException(exception: Throwable?) {
                        this@ChatGroupInfoViewModel.stickTop.postValue(isStickTop)
                        ToastUtils.showShort("取消置顶失败：$exception")
                    }
                })
            } else {
                msgService.addStickTopSession(it, sessionType, "").setCallback(object : RequestCallback<StickTopSessionInfo?> {
                    override fun onSuccess(info: StickTopSessionInfo?) {
                        this@ChatGroupInfoViewModel.stickTop.postValue(stickTop)
                    }

                    override fun onFailed(code: Int) {
                        this@ChatGroupInfoViewModel.stickTop.postValue(isStickTop)
                        ToastUtils.showShort("置顶失败：$code")
                    }

                    override fun onException(exception: Throwable?) {
                        this@ChatGroupInfoViewModel.stickTop.postValue(isStickTop)
                        ToastUtils.showShort("置顶失败：$exception")
                    }
                })
            }
        }
    }

    fun loadTeam() {
        NimUIKit.getTeamProvider().fetchTeamById(teamId) { success, result, code ->
            noPermission.postValue(
                when {
                    // A team the user is not in counts as no permission even when the fetch
                    // succeeded.
                    result != null && !result.isMyTeam -> true
                    code == 804 || code == 803 -> true
                    else -> false
                }
            )
            // The team is looked up again through getTeamById instead of using result, and the
            // mute flags are posted only when it is found.
            NimUIKit.getTeamProvider().getTeamById(teamId)?.also { team ->
                teamMuted.postValue(!(team.messageNotifyType == TeamMessageNotifyTypeEnum.All))
                allMuted.postValue(team.isAllMute)
            }

        }
    }

    /**
     * 拉取群成员扩展信息
     */
    fun fetchMemberExtensions(members: List<TeamMember>) {
        // Starts one async request per member with no callback, so nothing is collected or posted
        // here.
        members.forEach {
            NimUIKit.getTeamProvider().getUserExtensionAsync(it.account, it.tid, sessionType, null)
        }
    }
}
