package com.bratetia.module.chat.search.activity

import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratetia.library.router.annotation.RouterAnno
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.router.support.ParameterSupport
import com.bratetia.module.base.constant.PageKey
import com.bratetia.module.chat.R
import com.bratetia.module.chat.common.BaseChatActivity
import com.bratetia.module.chat.databinding.ChatActivitySearchRecordBinding
import com.bratetia.module.chat.search.adapter.SearchRecordAdapter
import com.bratetia.module.chat.search.viewmodel.ChatSearchRecodeViewModel
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * 查找一个会话里的聊天记录：命中的关键字高亮，点击回到该会话
 */
@RouterAnno(path = "activity_search_record")
class ChatSearchRecordActivity : BaseChatActivity<ChatActivitySearchRecordBinding>() {
    private val mViewModel: ChatSearchRecodeViewModel by viewModels()
    private val recordAdapter = SearchRecordAdapter()

    override fun isInitDataFirst(): Boolean = false

    override fun initView() {
        super.initView()
        mBinding.navBar.setTitleText(R.string.chat_search_record)
        mBinding.navBar.setOnBackClickListener { finish() }
        mBinding.rlSearchResult.layoutManager = LinearLayoutManager(this)
        mBinding.rlSearchResult.adapter = recordAdapter
    }

    override fun initListener() {
        super.initListener()
        mBinding.cshSearch.setTextListener {
            recordAdapter.setKeyword(it)
            mViewModel.searchMessages(it)
        }
        recordAdapter.setClickListener { message ->
            DGRouter.with(this).host(PageKey.Chat.module).path("activity_chat_session")
                .putBoolean("chat_with_conv_list", false)
                .putString("chat_session_id", message.sessionId)
                .putSerializable("chat_session_type", message.sessionType)
                .forward()
        }
    }

    override fun initObserve() {
        super.initObserve()
        mViewModel.messageResults.observe(this) {
            recordAdapter.updateMessages(it)
            val count = it?.size ?: 0
            mBinding.tvSearchCount.text = getString(R.string.chat_search_record_count, count)
            mBinding.tvSearchCount.visibility = if (it == null) View.GONE else View.VISIBLE
        }
        mViewModel.keywordLiveData.observe(this) {
            mBinding.tvSearchResultEmpty.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun initData() {
        super.initData()
        val sessionId = ParameterSupport.getString(intent, "chat_session_id") ?: return
        val sessionType = intent.getSerializableExtra("chat_session_type") as? SessionTypeEnum ?: SessionTypeEnum.P2P
        mViewModel.setSession(sessionId, sessionType)
    }
}
