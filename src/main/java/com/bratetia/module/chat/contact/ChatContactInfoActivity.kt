package com.bratetia.module.chat.contact

import android.view.View
import androidx.activity.viewModels
import com.bratetia.library.router.annotation.RouterAnno
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.router.support.ParameterSupport
import com.bratetia.module.base.constant.PageKey
import com.bratetia.module.chat.R
import com.bratetia.module.chat.bean.DGIMRoleEnum
import com.bratetia.module.chat.common.BaseChatActivity
import com.bratetia.module.chat.databinding.ChatActivityContactInfoBinding
import com.ixdario.fido.client.core.ImUserInfoHelper
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * 联系人信息：头像、名称、组织；单聊时可设免打扰、置顶与查找聊天记录
 */
@RouterAnno(path = "activity_contact_info")
class ChatContactInfoActivity : BaseChatActivity<ChatActivityContactInfoBinding>() {
    private val mViewModel: ChatContactInfoViewModel by viewModels()

    private val accountId: String? get() = ParameterSupport.getString(intent, "chat_account_id")

    override fun initView() {
        super.initView()
        mBinding.navBar.setTitleText(R.string.chat_contact_info)
        mBinding.navBar.setOnBackClickListener { finish() }
        mBinding.chatMutSwitch.setName(getString(R.string.chat_message_mute))
        mBinding.chatToTopSwitch.setName(getString(R.string.chat_to_top))
        mBinding.lcvSearchRecord.setName(getString(R.string.chat_search_record))
        mBinding.cvSessionControl.visibility =
            if (intent.getBooleanExtra("chat_contact_show_control", false)) View.VISIBLE else View.GONE
        val account = accountId ?: return
        mBinding.tvUserName.text = ImUserInfoHelper.getDisplayName(account)
        mBinding.ivContactHead.loadBuddyAvatar(account)
    }

    override fun initListener() {
        super.initListener()
        mBinding.lcvSearchRecord.setNavigation {
            DGRouter.with(this)
                .host(PageKey.Chat.module)
                .path("activity_search_record")
                .putString("chat_session_id", ParameterSupport.getString(intent, "chat_session_id"))
                .putSerializable("chat_session_type", SessionTypeEnum.P2P)
                .forward()
        }
    }

    override fun initObserve() {
        super.initObserve()
        mViewModel.muteLiveData.observe(this) { mute ->
            mBinding.chatMutSwitch.setSwitch(mute) { _, checked -> mViewModel.toggleMessageNotify(checked) }
        }
        mViewModel.stickTopLiveData.observe(this) { top ->
            mBinding.chatToTopSwitch.setSwitch(top) { _, checked -> mViewModel.toggleStickTop(checked) }
        }
        mViewModel.userInfoLiveData.observe(this) { info ->
            mBinding.tvOrgName.text = info?.defaultOrg
            mBinding.ivContactHead.setDefaultImageResId(DGIMRoleEnum.get(info?.accountType).icon)
            accountId?.let { mBinding.ivContactHead.loadBuddyAvatar(it) }
        }
    }

    override fun initData() {
        super.initData()
        val account = accountId ?: return
        mViewModel.loadContactInfo(
            account,
            ParameterSupport.getString(intent, "chat_session_id"),
            ParameterSupport.getSerializable(intent, "chat_session_type") as SessionTypeEnum?,
        )
    }

    override fun isInitDataFirst(): Boolean = false
}
