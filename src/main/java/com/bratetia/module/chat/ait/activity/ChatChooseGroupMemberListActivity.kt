package com.bratetia.module.chat.ait.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratetia.library.router.annotation.RouterAnno
import com.bratetia.library.router.support.ParameterSupport
import com.bratetia.module.chat.R
import com.bratetia.module.chat.ait.GroupMemberIndexLetter
import com.bratetia.module.chat.ait.adapter.AitGroupMemberAdapter
import com.bratetia.module.chat.ait.viewmodel.SelectGroupMemberViewModel
import com.bratetia.module.chat.common.BaseChatActivity
import com.bratetia.module.chat.databinding.ChatActivityChooseGroupMemberListBinding
import com.bratetia.module.chat.index.view.QuickIndexBar
import com.netease.nimlib.sdk.team.model.TeamMember

/**
 * @ 成员选择：按字母分组的群成员，可搜索；点一人即返回给输入框
 */
@RouterAnno(path = "activity_ait_group_member_list")
class ChatChooseGroupMemberListActivity : BaseChatActivity<ChatActivityChooseGroupMemberListBinding>() {
    private val mViewModel: SelectGroupMemberViewModel by viewModels()
    private val memberAdapter by lazy { AitGroupMemberAdapter(mBinding.rlGroupMembers, ArrayList()) }

    override fun isInitDataFirst(): Boolean = false

    override fun initView() {
        super.initView()
        mBinding.navBar.setTitleText(R.string.chat_ait_title)
        mBinding.navBar.setOnBackClickListener { finish() }
        mBinding.rlGroupMembers.layoutManager = LinearLayoutManager(this)
        mBinding.rlGroupMembers.adapter = memberAdapter
    }

    override fun initListener() {
        super.initListener()
        mBinding.cshSearchMember.setTextListener { mViewModel.filterMembers(it) }
        mBinding.quickIndexBar.setOnIndexChangedListener {
            QuickIndexBar.scrollToLetter(mBinding.rlGroupMembers, memberAdapter.data, it)
        }
        mBinding.rlGroupMembers.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                QuickIndexBar.setCurrentLetterAt(mBinding.quickIndexBar, memberAdapter.data, first)
                mBinding.llGroupMemberTitle.tvTitle.text = memberAdapter.getItem(first)?.indexLetter
                // 列表滚动后才在顶部固定当前字母
                mBinding.shcLetterTitle.visibility = if (recyclerView.computeVerticalScrollOffset() > 0) View.VISIBLE else View.GONE
            }
        })
        mBinding.rlGroupMembers.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnClickListener {
                    val item = memberAdapter.getItem(mBinding.rlGroupMembers.getChildAdapterPosition(view))
                    if (item is GroupMemberIndexLetter) choose(item.teamMember)
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }

    override fun initObserve() {
        super.initObserve()
        mViewModel.loading.observe(this) { mBinding.pbLoading.visibility = if (it == true) View.VISIBLE else View.GONE }
        mViewModel.indexLetters.observe(this) { mBinding.quickIndexBar.setIndexList(it) }
        mViewModel.displayItems.observe(this) {
            memberAdapter.data.clear()
            memberAdapter.data.addAll(it)
            memberAdapter.notifyDataSetChanged()
        }
        mViewModel.emptyKeyword.observe(this) {
            mBinding.tvSearchResultEmpty.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun initData() {
        super.initData()
        ParameterSupport.getString(intent, "chat_session_id")?.let { mViewModel.setTeamId(it) }
    }

    private fun choose(member: TeamMember) {
        setResult(Activity.RESULT_OK, Intent().putExtra("chat_group_member_list", arrayListOf(member)))
        finish()
    }
}
