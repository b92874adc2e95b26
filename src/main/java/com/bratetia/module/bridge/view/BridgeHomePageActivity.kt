package com.bratetia.module.bridge.view

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.bratetia.library.base.BaseActivity
import com.bratetia.library.router.annotation.RouterAnno
import com.bratetia.library.uikit.tabbar.DGTabBarMenuBuilder
import com.bratetia.module.bridge.databinding.BridgeActivityHomePageBinding
import com.bratetia.module.bridge.viewmodel.BridgeHomePageViewModel

/**
 * 主页: 首页配置的底部菜单, 每个 tab 是一个 bridge 页面; switchTab 链接 (tab_tag / tab_data) 选中对应 tab
 */
@RouterAnno(path = "activity_bridge_main")
class BridgeHomePageActivity : BaseActivity() {

    private lateinit var mBinding: BridgeActivityHomePageBinding

    private lateinit var mViewModel: BridgeHomePageViewModel

    private var mAdapter: BridgeHomePageAdapter<BridgeWebViewFragment>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = BridgeActivityHomePageBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mViewModel = ViewModelProvider(this)[BridgeHomePageViewModel::class.java]
        mBinding.viewPager.isEnableScroll = false
        mBinding.tabMenuView.setOnMenuItemClickListener { itemView ->
            selectTab(mBinding.tabMenuView.indexOfChild(itemView))
        }
        mViewModel.getMenuBuilderLiveData().observe(this) { builder -> initTabs(builder) }
    }

    /**
     * 底部菜单与页面一一对应
     */
    private fun initTabs(builder: DGTabBarMenuBuilder) {
        mBinding.tabMenuView.initialize(builder)
        val fragments = (0 until builder.size()).map { index ->
            BridgeWebViewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("bridge_page_info", mViewModel.getPageInfo(index))
                }
            }
        }
        mAdapter = BridgeHomePageAdapter(supportFragmentManager, fragments)
        mBinding.viewPager.offscreenPageLimit = fragments.size.coerceAtLeast(1)
        mBinding.viewPager.adapter = mAdapter
        switchTab(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        switchTab(intent)
    }

    /**
     * 选中 tab_tag 对应的 tab, tab_data 交给该页面
     */
    private fun switchTab(intent: Intent?) {
        val tag = intent?.getStringExtra("tab_tag") ?: return
        val index = mBinding.tabMenuView.indexOfTag(tag)
        val fragments = mAdapter?.getFragments() ?: return
        if (index !in fragments.indices) return
        selectTab(index)
        fragments[index].run {
            updateArgumentsAppendResumeData(intent)
            if (isResumed) updateResumeData()
        }
    }

    private fun selectTab(index: Int) {
        if (index < 0) return
        mBinding.viewPager.setCurrentItem(index, false)
        if (mBinding.tabMenuView.selectedPosition != index) {
            mBinding.tabMenuView.setChecked(index, false)
        }
    }

    fun currentFragment(): BridgeWebViewFragment? =
        mAdapter?.getFragments()?.getOrNull(mBinding.viewPager.currentItem)

    override fun onBackPressed() {
        if (currentFragment()?.goBack() != true) {
            super.onBackPressed()
        }
    }
}
