/*
 * Shows the contacts web page and adds a native "+" button to its H5 navigation bar, which opens a
 * popup menu. onResume installs that button into the page config once, guarded by menuInitialized,
 * and then refreshes the page. The right-menu click listener tells the native button apart by its
 * tag: that tag opens showMoreMenu, and any other tag is forwarded to the web page. Picking a
 * popup entry routes to the bridge web-view fragment with that entry's url.
 */
package com.bratetia.module.chat.recent.activity

import androidx.core.view.get

import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.uikit.DGNavigationBar
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.base.constant.PageKey
import com.bratetia.module.bridge.view.BridgeWebViewFragment
import com.bratetia.module.chat.R
import com.ixdario.fido.client.core.JsonUtil
import com.ixdario.fido.client.core.PopupMenu
import com.ixdario.fido.client.core.PopupMenuItem
import com.ixdario.fido.client.core.dp

class ChatMainContactsFragment : BridgeWebViewFragment() {

    /**
     * Keeps onResume from rebuilding the right menu each time the fragment resumes.
     */
    private var menuInitialized = false

    companion object {
        //右侧添加朋友，群
        const val MENU_ACTION_ADD_TAG: String = "native_menu_action_add"
    }

    /**
     * Non-native items are sent to the page as onNavBarRightItemClick with a JSON body such as
     * {"tag":"share"}.
     */
    override fun initListener() {
        super.initListener()

        //H5 导航栏监听
        mBinding.navBar.setRightMenuClickListener { _, item ->
            if (item.tag == MENU_ACTION_ADD_TAG) {
                //本地页面 右侧添加按钮
                showMoreMenu()
            } else {
                //H5 导航
                eventController().dispatchEvent(this, "onNavBarRightItemClick", JsonUtil.toJson(mapOf("tag" to item.tag)))
            }
        }

    }

    override fun onResume() {
        super.onResume()
        if (!menuInitialized) {
            val config = pageConfig()
            val item = DGNavigationBar.MenuItem().apply {
                this.icon = "file:///android_asset/chat_icon_title_add.png"
                this.tag = MENU_ACTION_ADD_TAG
                this.iconHeight = 24f.dp
                this.iconWidth = 24f.dp
                this.renderingMode = "original"
            }
            // Replaces the whole right-menu list with only the add item.
            config.rightMenuItems = listOf(item)
            refresh(config)
            // Set only after refresh, so the config is applied before the guard closes.
            menuInitialized = true
        }
    }


    /**
     * 点击右侧+按钮
     */
    fun showMoreMenu() {
        // Returns when no right item has been rendered yet, because the first child is the popup's
        // anchor.
        if (mBinding.navBar.rightLinearLayout.childCount == 0) return
        val anchor = mBinding.navBar.rightLinearLayout[0]
        val itemTalk = PopupMenuItem().apply {
            title = DGResource.getString(R.string.chat_start_session)
            iconRes = R.drawable.chat_recent_icon_talk
            url = "https://static-app.portal.example/default_sub/#pages/im/serve/index"
        }
        val itemGroup = PopupMenuItem().apply {
            title = DGResource.getString(R.string.chat_join_group)
            iconRes = R.drawable.chat_recent_icon_join_group
            url = "https://static-app.portal.example/default_sub/#pages/im/group/index"
        }
        val menuItems = listOf(itemTalk, itemGroup)
        // Receives the anchor's screen x and y, and only y is used.
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        // The X offset is the bar's end padding plus 1dp, plus another 10dp at the call below.
        val navRight = mBinding.navBar.paddingEnd + DGResource.dip2px(1f)
        // The Y offset places the popup 2dp below the anchor's bottom edge. For example, an anchor
        // at screen y 100 with height 48 gives 148 plus dip2px(2f).
        PopupMenu(mActivity, mBinding.navBar)
            .setItems(menuItems)
            .setXOffset(navRight + DGResource.dip2px(10f))
            .setYOffset(location[1] + anchor.height + DGResource.dip2px(2f))
            .setDimAmount(0.1f)
            .setBackgroundRes(R.drawable.chat_recent_menu_bg)
            .setOnItemClickListener { _, item ->
                DGRouter.with(this)
                    .host(PageKey.Bridge.module)
                    .path("fragment_web_view")
                    .putString("open_url", item.url)
                    .forward()
            }
            .show()
    }
}
