package com.bratetia.module.chat.recent.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bratetia.library.router.annotation.RouterAnno
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.module.chat.DGNimSDK
import com.bratetia.module.chat.R
import com.bratetia.module.chat.common.BaseChatActivity
import com.bratetia.module.chat.databinding.ChatActivityMainBinding

/**
 * 消息主页：底部"消息"（会话列表）与"通讯录"（H5 通讯录页）两个标签
 */
@RouterAnno(path = "activity_chat_main")
class ChatMainActivity : BaseChatActivity<ChatActivityMainBinding>() {

    override fun initView() {
        super.initView()
        mBinding.viewPager.isUserInputEnabled = false
        mBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment {
                if (position == 0) {
                    return DGRouter.with("fragment_recent_session_list").navigate() ?: Fragment()
                }
                val contacts: Fragment = ChatMainContactsFragment()
                contacts.arguments = Bundle().apply { putString("open_url", DGNimSDK.contactsPageUrl) }
                return contacts
            }
        }
    }

    override fun initListener() {
        super.initListener()
        mBinding.bottomNav.setOnNavigationItemSelectedListener { item ->
            mBinding.viewPager.setCurrentItem(if (item.itemId == R.id.chat_main_tab_contacts) 1 else 0, false)
            true
        }
    }
}
