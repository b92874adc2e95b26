/*
 * Bridge module that registers the default bridge functions: window, loading, navigation bar,
 * status bar, page status, payment and IM handlers. Because getFunctions is an expression body,
 * each call builds a new list with new instances.
 */
package com.ixdario.fido.client.core

class DefaultFunctionList : BaseBridgeModule() {

    override fun getFunctions(): List<ResultTask<*>> = listOf(
        CloseWindowHandler(),
        RefreshPageFunction(),
        SetBackgroundColorFunction(),
        HideLoadingFunction(),
        ShowLoadingFunction(),
        OpenWindowHandler(),
        UpdatePageStatusFunction(),
        NavigationBarLoadingFunction(),
        NavbarAttributesHandler(),
        SetPageStatusFunction(),
        SetNavBarRightItemsFunction(),
        SetNavigationBarColorHandler(),
        SetNavigationBarTitleFunction(),
        SetOptionMenuFunction(),
        SetStatusBarColorFunction(),
        SetStatusBarTextColorFunction(),
        ShowNavigationBarFunction(),
        ShowStatusBarFunction(),
        WechatPayFunction(),
        PageResumeHandler(),
        OpenSetLockPageHandler(),
        StatusBarColorFunction(),
        NeteaseImModule()
    )

}
