package com.bratetia.module.chat.search.activity

import android.view.View
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratetia.library.router.annotation.RouterAnno
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.router.support.ParameterSupport
import com.bratetia.module.base.constant.PageKey
import com.bratetia.module.chat.R
import com.bratetia.module.chat.common.BaseChatActivity
import com.bratetia.module.chat.databinding.ChatActivitySearchResultBinding
import com.bratetia.module.chat.search.adapter.SearchResultAdapter
import com.bratetia.module.chat.search.viewmodel.ChatSearchResultViewModel
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * 搜索人和群：每类最多三条，"更多"打开全部结果；无关键字时显示搜索历史
 */
@RouterAnno(path = "activity_search_result")
class ChatSearchResultActivity : BaseChatActivity<ChatActivitySearchResultBinding>() {
    private val mViewModel: ChatSearchResultViewModel by viewModels()
    private val userAdapter = SearchResultAdapter(SessionTypeEnum.P2P).apply { setMaxItems(3) }
    private val teamAdapter = SearchResultAdapter(SessionTypeEnum.Team).apply { setMaxItems(3) }
    private val groupOnly: Boolean get() = ParameterSupport.getBoolean(intent.extras, "chat_search_type", false)

    override fun isInitDataFirst(): Boolean = false

    override fun initView() {
        super.initView()
        mBinding.navBar.setTitleText(R.string.chat_search)
        mBinding.navBar.setOnBackClickListener { finish() }
        ParameterSupport.getString(intent, "chat_search_hint")?.let { mBinding.edtSearch.hint = it }
        mBinding.friendRcSearch.layoutManager = LinearLayoutManager(this)
        mBinding.friendRcSearch.adapter = userAdapter
        mBinding.groupRcSearch.layoutManager = LinearLayoutManager(this)
        mBinding.groupRcSearch.adapter = teamAdapter
        showResults("")
    }

    override fun initListener() {
        super.initListener()
        mBinding.tvCancelSearch.setOnClickListener { finish() }
        mBinding.imgvDelete.setOnClickListener { mBinding.edtSearch.text.clear() }
        mBinding.edtSearch.doAfterTextChanged { search(it.toString()) }
        mBinding.edtSearch.setOnEditorActionListener { v, _, _ ->
            v.text.toString().takeIf { it.isNotBlank() }?.let { mBinding.shvHistory.addHistory(it) }
            false
        }
        mBinding.shvHistory.setOnHistoryListener { mBinding.edtSearch.setText(it) }
        mBinding.moreContactTitle.setOnClickListener { openMore(SessionTypeEnum.P2P) }
        mBinding.moreGroupTitle.setOnClickListener { openMore(SessionTypeEnum.Team) }
    }

    override fun initObserve() {
        super.initObserve()
        mViewModel.userResults.observe(this) { userAdapter.updateItems(it); showResults(userAdapter.keyword) }
        mViewModel.teamResults.observe(this) { teamAdapter.updateItems(it); showResults(teamAdapter.keyword) }
    }

    private fun search(keyword: String) {
        userAdapter.setKeyword(keyword)
        teamAdapter.setKeyword(keyword)
        if (keyword.isBlank()) {
            userAdapter.updateItems(null)
            teamAdapter.updateItems(null)
            showResults(keyword)
            return
        }
        mViewModel.searchAll(keyword, groupOnly)
    }

    private fun showResults(keyword: String?) {
        val blank = keyword.isNullOrBlank()
        mBinding.imgvDelete.visibility = if (blank) View.GONE else View.VISIBLE
        mBinding.shvHistory.visibility = if (blank) View.VISIBLE else View.GONE
        val users = userAdapter.items.size
        val teams = teamAdapter.items.size
        mBinding.contactLayout.visibility = if (blank || users == 0) View.GONE else View.VISIBLE
        mBinding.moreContactTitle.visibility = if (users > 3) View.VISIBLE else View.GONE
        mBinding.groupLayout.visibility = if (blank || teams == 0) View.GONE else View.VISIBLE
        mBinding.moreGroupTitle.visibility = if (teams > 3) View.VISIBLE else View.GONE
        mBinding.tvSearchResultEmpty.visibility = if (!blank && users == 0 && teams == 0) View.VISIBLE else View.GONE
    }

    private fun openMore(type: SessionTypeEnum) {
        DGRouter.with(this).host(PageKey.Chat.module).path("activity_search_result_more")
            .putString("chat_search_keyword", mBinding.edtSearch.text.toString())
            .putSerializable("chat_session_type", type)
            .forward()
    }
}
