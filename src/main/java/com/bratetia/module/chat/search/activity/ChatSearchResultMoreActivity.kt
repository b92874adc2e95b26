package com.bratetia.module.chat.search.activity

import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratetia.library.router.annotation.RouterAnno
import com.bratetia.library.router.support.ParameterSupport
import com.bratetia.module.chat.R
import com.bratetia.module.chat.common.BaseChatActivity
import com.bratetia.module.chat.databinding.ChatActivitySearchResultMoreBinding
import com.bratetia.module.chat.search.adapter.SearchResultAdapter
import com.bratetia.module.chat.search.viewmodel.ChatSearchResultViewModel
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * 搜索结果"更多"：一类（人或群）的全部结果
 */
@RouterAnno(path = "activity_search_result_more")
class ChatSearchResultMoreActivity : BaseChatActivity<ChatActivitySearchResultMoreBinding>() {
    private val mViewModel: ChatSearchResultViewModel by viewModels()
    private val keyword: String get() = ParameterSupport.getString(intent, "chat_search_keyword").orEmpty()
    private val sessionType: SessionTypeEnum
        get() = intent.getSerializableExtra("chat_session_type") as? SessionTypeEnum ?: SessionTypeEnum.P2P
    private val resultAdapter by lazy { SearchResultAdapter(sessionType).apply { setKeyword(keyword) } }

    override fun isInitDataFirst(): Boolean = false

    override fun initView() {
        super.initView()
        mBinding.navBar.setTitleText(R.string.chat_search)
        mBinding.navBar.setOnBackClickListener { finish() }
        mBinding.tvTitle.setText(if (sessionType == SessionTypeEnum.Team) R.string.chat_search_team_title else R.string.chat_search_user_title)
        mBinding.rlSearchResult.layoutManager = LinearLayoutManager(this)
        mBinding.rlSearchResult.adapter = resultAdapter
    }

    override fun initObserve() {
        super.initObserve()
        val results = if (sessionType == SessionTypeEnum.Team) mViewModel.teamResults else mViewModel.userResults
        results.observe(this) {
            mBinding.pbLoading.visibility = View.GONE
            resultAdapter.updateItems(it)
        }
    }

    override fun initData() {
        super.initData()
        if (sessionType == SessionTypeEnum.Team) mViewModel.searchTeams(keyword) else mViewModel.searchUsers(keyword)
    }
}
