/*
 * Backs a chat contact info screen with LiveData. loadContactInfo stores the account, team and
 * session type, reads mute and stick-top state from the NIM services for P2P sessions, and starts
 * async fetches of the member, the user info and the user extension. The two toggles read the
 * stored accountId and sessionType, so they do nothing until loadContactInfo has set accountId.
 * Each toggle compares the request with the current LiveData value and calls the SDK only when the
 * state changes. On success it posts the new value, and on failure it restores the old one.
 */
package com.bratetia.module.chat.contact

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.bratetia.library.base.BaseViewModel
import com.bratetia.module.chat.bean.DGIMRoleEnum
import com.bratetia.module.chat.bean.DGIMUserInfo
import com.bratetia.module.chat.uikit.api.NimUIKit
import com.ixdario.fido.client.core.ImUserInfoHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import com.netease.nimlib.sdk.team.model.TeamMember

class ChatContactInfoViewModel : BaseViewModel() {
    val stickTopLiveData = MutableLiveData(false)
    val muteLiveData = MutableLiveData(false)
    val userInfoLiveData = MutableLiveData<DGIMUserInfo>()
    /**
     * Receives both the TeamMember (team sessions only) and the user info object, so observers may
     * see either type, in whatever order the callbacks finish.
     */
    val memberLiveData = MutableLiveData<Any>()
    var accountId: String? = null
    var sessionType: SessionTypeEnum? = null
    var teamId: String? = null

    fun loadContactInfo(accountId: String, teamId: String?, sessionType: SessionTypeEnum?) {
        this.accountId = accountId
        this.teamId = teamId
        // A null session type is treated as P2P, and that resolved value is the one stored for the
        // toggles.
        val actualSessionType = sessionType ?: SessionTypeEnum.P2P
        this.sessionType = actualSessionType
        if (actualSessionType == SessionTypeEnum.P2P) {
            // 免打扰
            val isNeedMessageNotify = NIMClient.getService(FriendService::class.java)
                .isNeedMessageNotify(accountId)
            // The SDK reports whether notifications are wanted, so mute is its negation.
            muteLiveData.postValue(!isNeedMessageNotify)

            // 置顶
            val stickTop = NIMClient.getService(MsgService::class.java)
                .isStickTopSession(accountId, SessionTypeEnum.P2P)
            stickTopLiveData.postValue(stickTop)
        }
        // Team sessions skip the mute and stick-top lookups, so those LiveData keep whatever they
        // held, false at first.
        if (this.sessionType == SessionTypeEnum.Team) {
            NimUIKit.getTeamProvider()
                .fetchTeamMember(teamId, accountId) { _: Boolean, teamMember: TeamMember?, _: Int ->
                    memberLiveData.postValue(
                        teamMember
                    )
                }

        }
        NimUIKit.getUserInfoProvider()
            .getUserInfoAsync(accountId) { _, userInfo, _ ->
                memberLiveData.postValue(
                    userInfo
                )
            }

        // extension
        ImUserInfoHelper.fetchUserExtension(accountId, this.sessionType, this.teamId) { _, dgImUserInfo, _ ->
            val userExtension = ImUserInfoHelper.getUserExtension(this.accountId)
            // The account type comes from the cached extension for this.accountId and falls back
            // to the NATURAL role when nothing is cached.
            dgImUserInfo.accountType =
                userExtension?.accountType ?: DGIMRoleEnum.NATURAL.accountType
            userInfoLiveData.postValue(dgImUserInfo)
        }
    }

    /**
     * 设置是否接收P2P消息提醒
     *
     * @param mute  true 关闭消息提醒，false 开启消息提醒
     */
    fun toggleMessageNotify(mute: Boolean) {
        val oldValue = muteLiveData.value ?: false
        val contact = accountId
        // Nothing happens if the requested state matches the current one or if no account has been
        // loaded.
        if (oldValue != mute && contact != null) {
            // The call only runs when oldValue differs from mute, so oldValue equals !mute and is
            // sent as the notify flag; for example, mute = true gives oldValue false, which turns
            // reminders off.
            NIMClient.getService(FriendService::class.java)
                .setMessageNotify(contact, oldValue)
                .setCallback(object : RequestCallback<Void?> {
                    override fun onSuccess(param: Void?) {
                        muteLiveData.postValue(mute)
                    }

                    override fun onException(exception: Throwable?) {
                        // Any failure posts the old value back, so observers return to the
                        // previous state.
                        muteLiveData.postValue(oldValue)
                    }

                    override fun onFailed(code: Int) {
                        muteLiveData.postValue(oldValue)
                    }
                })
        }
    }

    /**
     * 置顶/取消置顶最近联系人（会话）
     *
     * @param stickTop 是否置顶
     */
    fun toggleStickTop(stickTop: Boolean) {
        val oldStickTop = stickTopLiveData.value ?: false
        val contact = accountId
        if (oldStickTop != stickTop && contact != null) {
            val msgService = NIMClient.getService(MsgService::class.java)
            // Whether to add or to remove is decided by the SDK's current stick-top state for this
            // session, not by oldStickTop.
            if (msgService.isStickTopSession(contact, sessionType)) {
                msgService.removeStickTopSession(
                    contact,
                    sessionType, ""
                ).setCallback(object : RequestCallback<Void?> {
                    override fun onSuccess(param: Void?) {
                        stickTopLiveData.postValue(stickTop)
                    }

                    override fun onException(exception: Throwable?) {
                        // Failures restore the previous value and show a toast with the exception
                        // or the error code.
                        stickTopLiveData.postValue(oldStickTop)
                        ToastUtils.showShort("取消置顶失败：$exception")
                    }

                    override fun onFailed(code: Int) {
                        stickTopLiveData.postValue(oldStickTop)
                        ToastUtils.showShort("取消置顶失败：$code")
                    }
                })
            } else {
                msgService.addStickTopSession(
                    contact,
                    sessionType, ""
                ).setCallback(object : RequestCallback<StickTopSessionInfo?> {
                    override fun onSuccess(param: StickTopSessionInfo?) {
                        stickTopLiveData.postValue(stickTop)
                    }

                    override fun onException(exception: Throwable?) {
                        stickTopLiveData.postValue(oldStickTop)
                        ToastUtils.showShort("置顶失败：$exception")
                    }

                    override fun onFailed(code: Int) {
                        stickTopLiveData.postValue(oldStickTop)
                        ToastUtils.showShort("置顶失败：$code")
                    }
                })
            }
        }
    }
}
