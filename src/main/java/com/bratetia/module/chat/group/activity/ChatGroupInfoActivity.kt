package com.bratetia.module.chat.group.activity

import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.bratetia.library.router.annotation.RouterAnno
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.router.support.ParameterSupport
import com.bratetia.module.base.constant.PageKey
import com.bratetia.module.chat.DGNimSDK
import com.bratetia.module.chat.R
import com.bratetia.module.chat.common.BaseChatActivity
import com.bratetia.module.chat.databinding.ChatActivityGroupInfoBinding
import com.bratetia.module.chat.group.adapter.ChatGroupInfoAdapter
import com.bratetia.module.chat.group.viewmodel.ChatGroupInfoViewModel
import com.bratetia.module.chat.uikit.api.NimUIKit
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.team.constant.TeamMemberType
import com.netease.nimlib.sdk.team.model.TeamMember

/**
 * 群聊信息：群名、群号、公告、成员（最多 10 个）；免打扰、置顶、全员禁言（群主与管理员）、退出群聊
 */
@RouterAnno(path = "activity_group_info")
class ChatGroupInfoActivity : BaseChatActivity<ChatActivityGroupInfoBinding>() {
    private val mViewModel: ChatGroupInfoViewModel by viewModels()
    private val teamId: String? get() = ParameterSupport.getString(intent, "chat_session_id")
    private val memberAdapter by lazy { ChatGroupInfoAdapter(teamId) }

    override fun isInitDataFirst(): Boolean = false

    override fun initView() {
        super.initView()
        mBinding.navBar.setTitleText(R.string.chat_group_info)
        mBinding.navBar.setOnBackClickListener { finish() }
        mBinding.needMessageNotifySwitch.setName(getString(R.string.chat_message_mute))
        mBinding.chatToTopSwitch.setName(getString(R.string.chat_to_top))
        mBinding.chatMuteSwitch.setName(getString(R.string.chat_group_all_mute))
        mBinding.lcvSearchRecord.setName(getString(R.string.chat_search_record))
        mBinding.rlGroupMembers.layoutManager = GridLayoutManager(this, 5)
        mBinding.rlGroupMembers.adapter = memberAdapter
        val team = teamId?.let { NimUIKit.getTeamProvider().getTeamById(it) }
        mBinding.tvGroupName.text = team?.name
        mBinding.tvGroupId.text = teamId
        mBinding.tvGroupNotice.text = team?.announcement
        val me = teamId?.let { NimUIKit.getTeamProvider().getTeamMember(it, DGNimSDK.account) }
        mBinding.llGroupManager.visibility =
            if (me?.type == TeamMemberType.Owner || me?.type == TeamMemberType.Manager) View.VISIBLE else View.GONE
    }

    override fun initListener() {
        super.initListener()
        mBinding.lcvSearchRecord.setNavigation {
            DGRouter.with(this).host(PageKey.Chat.module).path("activity_search_record")
                .putString("chat_session_id", teamId)
                .putSerializable("chat_session_type", SessionTypeEnum.Team)
                .forward()
        }
        mBinding.tvMemberAll.setOnClickListener {
            DGRouter.with(this).host(PageKey.Chat.module).path("activity_group_member_list")
                .putString("chat_session_id", teamId)
                .forward()
        }
        mBinding.tvExitGroup.setOnClickListener {
            mViewModel.leaveTeam()
        }
    }

    override fun initObserve() {
        super.initObserve()
        mViewModel.teamMuted.observe(this) { muted ->
            mBinding.needMessageNotifySwitch.setSwitch(muted) { _, checked -> mViewModel.setTeamMuted(checked) }
        }
        mViewModel.stickTop.observe(this) { top ->
            mBinding.chatToTopSwitch.setSwitch(top) { _, checked -> mViewModel.setStickTop(checked) }
        }
        mViewModel.allMuted.observe(this) { muted ->
            mBinding.chatMuteSwitch.setSwitch(muted) { _, checked -> mViewModel.setAllMuted(checked) }
        }
        mViewModel.members.observe(this) { members ->
            mBinding.tvGroupMemberCount.text = getString(R.string.chat_group_member_count, members.size)
            memberAdapter.setTeamMembers(members.filterIsInstance<TeamMember>())
        }
        mViewModel.noPermission.observe(this) { noPermission ->
            val visibility = if (noPermission) View.GONE else View.VISIBLE
            mBinding.llGroupMember.visibility = visibility
            mBinding.tvExitGroup.visibility = visibility
        }
    }

    override fun initData() {
        super.initData()
        teamId?.let { mViewModel.initSession(it, SessionTypeEnum.Team) }
    }
}
