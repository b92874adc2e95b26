package com.bratetia.module.chat.group.activity

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratetia.library.router.annotation.RouterAnno
import com.bratetia.library.router.support.ParameterSupport
import com.bratetia.module.chat.R
import com.bratetia.module.chat.common.BaseChatActivity
import com.bratetia.module.chat.databinding.ChatActivityGroupMemberListBinding
import com.bratetia.module.chat.group.adapter.ChatGroupMemberListAdapter
import com.bratetia.module.chat.group.viewmodel.ChatGroupInfoViewModel
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.team.model.TeamMember

/**
 * 群成员列表：全部成员，群主与管理员标出身份，点击打开联系人信息
 */
@RouterAnno(path = "activity_group_member_list")
class ChatGroupMemberListActivity : BaseChatActivity<ChatActivityGroupMemberListBinding>() {
    private val mViewModel: ChatGroupInfoViewModel by viewModels()
    private val teamId: String? get() = ParameterSupport.getString(intent, "chat_session_id")
    private val memberAdapter by lazy { ChatGroupMemberListAdapter(teamId) }

    override fun isInitDataFirst(): Boolean = false

    override fun initView() {
        super.initView()
        mBinding.navBar.setTitleText(R.string.chat_group_member_list)
        mBinding.navBar.setOnBackClickListener { finish() }
        mBinding.rlGroupMembers.layoutManager = LinearLayoutManager(this)
        mBinding.rlGroupMembers.adapter = memberAdapter
    }

    override fun initObserve() {
        super.initObserve()
        mViewModel.members.observe(this) { members ->
            mBinding.tvGroupMemberCount.text = getString(R.string.chat_group_member_count, members.size)
            memberAdapter.setTeamMembers(members.filterIsInstance<TeamMember>())
        }
    }

    override fun initData() {
        super.initData()
        teamId?.let { mViewModel.initSession(it, SessionTypeEnum.Team) }
    }
}
