/*
 * Turns a HomePageConfigBean into a bottom tab bar builder published through LiveData, plus a
 * parallel list of page infos looked up by tab index. The first config comes from IDGConfigService
 * at construction. updateConfig and onTabConfigChange rebuild only when a non-null config differs
 * from the stored one by equals. applyConfig clears and refills pageInfos in the same order as the
 * menu items, so getPageInfo(index) matches the tab at that index.
 */
package com.bratetia.module.bridge.viewmodel

import android.graphics.Color
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bratetia.library.base.BaseViewModel
import com.bratetia.library.base.FrameworkFacade
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.uikit.tabbar.DGTabBarMenuBuilder
import com.bratetia.library.uikit.tabbar.DGTabBarMenuItemData
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.base.service.IDGAuthService
import com.bratetia.module.base.service.IDGConfigService
import com.bratetia.module.base.service.IDGConfigYSTService
import com.bratetia.module.model.bridge.BridgePageInfoBean
import com.bratetia.module.model.config.HomePageConfigBean
import com.bratetia.module.model.config.HomeTabMenuItemConfigBean
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.EnvironmentManager

/**
 * 主页view model
 */
class BridgeHomePageViewModel : BaseViewModel() {
    /**
     * 底部菜单构建器
     */
    private val menuBuilderLiveData = MutableLiveData<DGTabBarMenuBuilder>()

    /**
     * Kept index-aligned with the menu items, including the centre plus button, and cleared on
     * every applyConfig.
     */
    private val pageInfos = arrayListOf<BridgePageInfoBean>()
    /**
     * Last applied config, compared by equals to skip rebuilding when nothing changed.
     */
    private var homePageConfig: HomePageConfigBean? = null

    init {
        val configService = DGServiceManager.get(IDGConfigService::class.java)
        configService?.homePageConfig?.let {
            homePageConfig = it
            applyConfig(it)
        }
    }

    /**
     * 根据首页配置构建底部菜单与页面信息
     */
    fun applyConfig(it: HomePageConfigBean) {
        val menuBuilder = DGTabBarMenuBuilder()
        pageInfos.clear()
        // These defaults stand when getTabBarStyle is null; inside a style, colour fallbacks go to
        // DGResource.getColor and a null font size keeps 12.
        var textColor = Color.GRAY
        var textSelectedColor = Color.BLACK
        var textSize = 12f
        var iconColor = Color.GRAY
        var iconSelectedColor = Color.BLACK
        it.getTabBarStyle()?.let {
            menuBuilder.setMenuViewBackgroundColor(DGResource.getColor(it.getBackgroundColor(), Color.WHITE))
            menuBuilder.setTopLineColor(DGResource.getColor(it.getShadowColor(), Color.TRANSPARENT))
            menuBuilder.setTopLineImage(it.getShadowImage())
            textColor = DGResource.getColor(it.getTitleColor(), Color.GRAY)
            textSelectedColor = DGResource.getColor(it.getTitleSelectedColor(), Color.BLACK)
            iconColor = DGResource.getColor(it.getIconColor(), Color.GRAY)
            iconSelectedColor = DGResource.getColor(it.getIconSelectedColor(), Color.BLACK)
            textSize = it.getTitleFontSize()?.toFloat() ?: textSize
        }
        // Each basic tab adds one menu item and one page info in the same order; a null tab list
        // leaves both empty.
        it.getBasicTabs()?.forEachIndexed { index, tab ->
            toTabMenuItem(tab, index).run {
                setTitleColor(textColor)
                setTitleSelectedColor(textSelectedColor)
                setIconColor(iconColor)
                setIconSelectedColor(iconSelectedColor)
                setTitleFontSize(textSize)
                //添加tab
                menuBuilder.addItem(this)
            }
            //添加pageInfo
            pageInfos.add(toPageInfo(tab))
        }
        //+号按钮在正中间
        if (it.isCenterPlusButtonEnable() && it.getCenterPlusButton() != null) {
            // Half the builder size, rounded down: with 4 or 5 basic tabs the plus button goes in
            // at index 2, and with 0 or 1 at index 0.
            val index = menuBuilder.size() / 2
            toTabMenuItem(it.getCenterPlusButton()!!, index).run {
                setTitleColor(textColor)
                setTitleSelectedColor(textSelectedColor)
                setIconColor(iconColor)
                setIconSelectedColor(iconSelectedColor)
                setTitleFontSize(textSize)
                //添加+号tab到正中间
                menuBuilder.addItem(index, this)
            }
            // Inserted at the menu item's index so pageInfos stays aligned with the tabs.
            pageInfos.add(index, toPageInfo(it.getCenterPlusButton()!!))
        }

        // postValue accepts calls from any thread; the rebuilt builder replaces the previous
        // value.
        menuBuilderLiveData.postValue(menuBuilder)
    }

    /**
     * 刷新配置
     */
    fun refreshConfigs() {
        // Unlike refreshServices, this passes null to each refresh and does not refresh the sid
        // and cookies.
        DGServiceManager.get(IDGConfigService::class.java)?.refreshConfig(null)
        DGServiceManager.get(IDGConfigYSTService::class.java)?.refresh(null)
    }

    /**
     * 刷新配置与认证信息
     */
    fun refreshServices() {
        DGServiceManager.get(IDGConfigService::class.java)?.refresh()
        DGServiceManager.get(IDGConfigYSTService::class.java)?.refresh()
        DGServiceManager.get(IDGAuthService::class.java)?.refreshSidAndCookies()
    }

    /**
     * 更新首页配置
     */
    fun updateConfig(config: HomePageConfigBean?) {
        // A null config is ignored; with no stored config, any non-null config is applied.
        if (config != null) {
            if (homePageConfig != null) {
                if (config == homePageConfig) {
                    AppLog.logInfo("----->首页配置信息未变化")
                    return
                }
            }
            AppLog.logInfo("----->首页配置信息变更")
            homePageConfig = config
            applyConfig(config)
        }
    }


    /**
     * 底部主菜单配置变更通知
     */
    fun onTabConfigChange(type: String, it: HomePageConfigBean?) {
        AppLog.logDebug("通知有变化的环境是：$type")
        // The environment is updated before the config check, so it changes even when the config
        // is null or unchanged.
        EnvironmentManager.updateEnvironment(type)
        if (it != null) {
            if (homePageConfig != null) {
                if (it == homePageConfig) {
                    AppLog.logInfo("----->首页配置信息未变化")
                    return
                }
            }
            AppLog.logInfo("----->首页配置信息变更")
            homePageConfig = it
            applyConfig(it)
        } else {
            AppLog.logDebug("首页信息为空")
        }
    }

    /**
     * 转化页面信息
     */
    fun toPageInfo(tab: HomeTabMenuItemConfigBean) = BridgePageInfoBean().apply {
        pageUrl = tab.getUrl()
        pageId = tab.getPageId()
        firstPageUrl = tab.getUrl()
        // Only the value 1 hides the nav bar; any other value, including null, shows it.
        isNavBarHidden = tab.getHideTopBar() == 1
        statusBarBgColor = DGResource.getColor(tab.getStatusColor(), Color.WHITE)
        statusBarTintColor = DGResource.getColor(tab.getStatusBarStyle(), Color.BLACK)
        navBarBgColor = DGResource.getColor(
            if (TextUtils.isEmpty(tab.getNavBarBgColor())) tab.getStatusColor() else tab.getNavBarBgColor(), Color.WHITE
        )
    }

    /**
     * 转化菜单信息
     */
    fun toTabMenuItem(tab: HomeTabMenuItemConfigBean, index: Int) = DGTabBarMenuItemData().apply {
        animationFromUrl = tab.getLottie()
        title = tab.getTitle()
        icon = tab.getIcon()
        selectedIcon = tab.getSelectedIcon()
        renderingMode = tab.getRenderingMode()
        action = tab.getAction()
        tag = tab.getPageId()
        // Each dimension is converted from dp to pixels only when the config supplies it;
        // otherwise the field stays as a new DGTabBarMenuItemData has it.
        tab.getIconWidth()?.toFloat()?.run {
            iconWidth = DGResource.dip2pxFloat(FrameworkFacade.host.application, tab.getIconWidth()!!.toFloat())
        }
        tab.getIconHeight()?.toFloat()?.run {
            iconHeight = DGResource.dip2pxFloat(FrameworkFacade.host.application, tab.getIconHeight()!!.toFloat())
        }
        tab.getTopLineOffset()?.toFloat()?.run {
            topLineOffset = DGResource.dip2pxFloat(FrameworkFacade.host.application, tab.getTopLineOffset()!!.toFloat())
        }
        tab.getTitleSpacing()?.toFloat()?.run {
            titleSpacing = DGResource.dip2pxFloat(FrameworkFacade.host.application, tab.getTitleSpacing()!!.toFloat())
        }
        // Only the item built with index 0 starts checked; with fewer than two basic tabs the plus
        // button also lands at index 0 and is checked too.
        isChecked = index == 0
    }

    /**
     * 获取该index的pageinfo
     */
    fun getPageInfo(index: Int): BridgePageInfoBean? {
        // Out-of-range indices, including any index before a config has been applied, return null.
        if (index in pageInfos.indices) {
            return pageInfos[index]
        }
        return null
    }

    fun getMenuBuilderLiveData() = menuBuilderLiveData

    override fun onCleared() {
        super.onCleared()
    }
}
