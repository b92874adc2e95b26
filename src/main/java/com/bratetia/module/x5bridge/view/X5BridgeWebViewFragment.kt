/*
 * Hosts an X5 web view as a bridge page and keeps one page model per history index in a provider
 * that is saved and restored with the fragment state. Loading starts in initWebView, which runs
 * from onViewCreated or, for lazy pages, from the first onResume. It picks the URL from the
 * arguments, loads it or shows an error page, and stores a new page model at index 0. Web
 * callbacks update the current model and post it through a ViewModel LiveData, whose observer
 * redraws the nav bar, the status bar and the web view layout. Navigation, title and page-finish
 * callbacks keep the provider's currentIndex in step with the web history, and lifecycle, menu and
 * shake events reach the page through the provider.
 */
package com.bratetia.module.x5bridge.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bratetia.dgyss.R
import com.bratetia.library.livebus.LiveEventBus
import com.bratetia.library.router.annotation.FragmentAnno
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.router.support.ParameterSupport
import com.bratetia.library.uikit.DGNavigationBar
import com.bratetia.library.uikit.utils.DGPageUtils
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.base.service.IDGConfigService
import com.bratetia.module.bridge.view.BridgeHomePageActivity
import com.bratetia.module.model.bridge.BridgePageInfoBean
import com.mpaas.library.bridge.handler.BridgeEventHandler

import app.base.module.bridge.BridgeHistoryHost
import app.base.module.bridge.BridgeShakeHost
import app.base.module.bridge.page.BridgePageInterface
import app.base.module.bridge.page.BridgePageModel
import app.base.module.bridge.page.BridgePageModelHolder
import app.base.module.bridge.page.ShakeDetector
import app.base.module.bridge.model.BridgePageModelProvider
import app.base.module.bridge.model.BridgePageViewModel
import app.base.module.x5.databinding.WebViewFragmentBinding
import app.base.module.x5.view.BaseWebViewFragment
import app.base.library.log.BridgeLogger
import app.web.bridge.core.WebBridge
import app.web.bridge.core.WebEngine

/**
 * Implements the page, model-holder, shake and history host interfaces, so bridge code can read
 * its page model and extras, register shake detection and ask whether the web history must be
 * cleared.
 */
@FragmentAnno("fragment_x5_web_view")
class X5BridgeWebViewFragment : BaseWebViewFragment(), BridgePageInterface, BridgePageModelHolder,
    BridgeShakeHost, BridgeHistoryHost {
    private lateinit var mBinding: WebViewFragmentBinding
    private var mPageModelProvider: BridgePageModelProvider? = null
    private var mShakeDetector: ShakeDetector? = null
    /**
     * Holds the payload of a bridge_home_switch_tab event aimed at this page, and the next
     * onResume consumes it once.
     */
    private var mResumeBundle: Any? = null
    private var mViewModel: BridgePageViewModel? = null
    /**
     * Set when initWebView reloads into a history whose first entry has a different URL.
     * needClearHistory returns it once and then resets it.
     */
    private var mClearHistoryOnce: Boolean = false
    /**
     * Created on first use, from the saved instance state if one exists and otherwise new, so
     * every caller after a recreation sees the same restored provider.
     */
    val bridgePageModelProvider: BridgePageModelProvider
        get() {
            if (mPageModelProvider == null) {
                mPageModelProvider = mSavedInstanceState?.getParcelable(KEY_PAGE_MODEL_PROVIDER)
                    ?: BridgePageModelProvider()
            }
            return mPageModelProvider!!
        }
    /**
     * Returns null while the fragment is not added or is detached, so a ViewModel is never
     * requested then. Callers use safe calls, so model posts are skipped in that state.
     */
    private val bridgePageViewModel: BridgePageViewModel?
        private get() {
            if (!isAdded || isDetached) {
                return null
            }
            if (mViewModel == null) {
                mViewModel = ViewModelProvider(this).get(BridgePageViewModel::class.java)
            }
            return mViewModel
        }

    /**
     * On recreation the saved web state and page models are restored first. A non-lazy page then
     * takes the saved lazy-loaded flag, and if that flag is still false, initWebView loads the
     * page here. Lazy pages wait for onResume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            if (mWebView == null) {
                // The base initWebView is used here, so no URL is loaded before the saved history
                // is restored on the next line.
                super.initWebView(mBinding.x5BridgeWebView)
                initListener()
            }
            mWebView?.restoreState(savedInstanceState)
            val pageArray = savedInstanceState.getSparseParcelableArray<BridgePageModel>(
                KEY_PAGE_MODEL_ARRAY
            )
            if (pageArray != null) {
                bridgePageModelProvider.pageModelCacheArray = pageArray
            }
            // For lazy pages the saved flag is not read back here.
            if (arguments == null || !arguments!!.getBoolean("bridge_page_lazy_load")) {
                BridgeLogger.log("---->不是懒加载")
                mLazyLoaded = savedInstanceState.getBoolean(KEY_PAGE_LAZY_LOADED)
            }
        }
        if (!mLazyLoaded) {
            // Only a page whose arguments exist and do not ask for lazy loading loads here. With
            // null arguments, nothing loads in this method.
            if (arguments != null && !arguments!!.getBoolean("bridge_page_lazy_load")) {
                initWebView(mBinding.x5BridgeWebView)
                initListener()
                mLazyLoaded = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // mBinding is lateinit, so it must be set here before onViewCreated or any listener uses
        // it.
        mBinding = WebViewFragmentBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    /**
     * The URL is open_url from the arguments, or else the page info's pageUrl. An empty history
     * always loads it. If the first history entry has a different original URL, the page loads and
     * history is flagged to be cleared once. If the URL matches, the restored history is kept. The
     * progress colour is set in every case.
     */
    override fun initWebView(webView: X5BridgeWebView) {
        super.initWebView(webView)
        if (mSavedInstanceState != null) {
            webView.restoreState(mSavedInstanceState!!)
        }
        // A missing bridge_page_info gives an empty bean, so later steps can use it without null
        // checks.
        var bridgePageInfo =
            ParameterSupport.getParcelable(arguments, "bridge_page_info") as BridgePageInfoBean?
        if (bridgePageInfo == null) {
            bridgePageInfo = BridgePageInfoBean()
        }
        val url = ParameterSupport.getString(arguments, "open_url") ?: bridgePageInfo.pageUrl
        var shouldLoadUrl = false
        val backForwardList = mWebView.copyBackForwardList()
        // For example, if the first entry was opened from a.html and open_url is b.html, both
        // shouldLoadUrl and mClearHistoryOnce become true. An open_url of a.html reloads nothing.
        if (backForwardList.size > 0) {
            val item = mWebView.copyBackForwardList().getItemAtIndex(0)
            shouldLoadUrl = !TextUtils.equals(url, item?.originalUrl)
            if (shouldLoadUrl) {
                mClearHistoryOnce = true
                BridgeLogger.log("栈已存在数据: 页面变化重新加载, 后续需要清空历史")
            }
        } else {
            shouldLoadUrl = true
        }
        if (shouldLoadUrl) {
            // Arguments override the bean: open_url replaces pageUrl and page_title replaces
            // titleText before the bean goes into the provider.
            val openUrl = ParameterSupport.getString(arguments, "open_url")
            if (openUrl != null) {
                bridgePageInfo.pageUrl = openUrl
            }
            val pageTitle = ParameterSupport.getString(arguments, "page_title")
            if (pageTitle != null) {
                bridgePageInfo.titleText = pageTitle
            }
            mBinding.navBar.visibility = if (bridgePageInfo.isNavBarHidden) {
                View.GONE
            } else {
                View.VISIBLE
            }
            val bridgePageUrl = bridgePageInfo!!.pageUrl
            if (bridgePageUrl != null) {
                val configService = DGServiceManager.get(
                    IDGConfigService::class.java
                )
                // A URL that the config service marks as intercepted is not loaded, and
                // onPageError shows the provider's error page with code 401 instead. Without a
                // config service, the URL loads.
                if (configService != null && configService.isInterceptUrl(bridgePageUrl)) {
                    onPageError(webView, 401, "", bridgePageUrl)
                } else {
                    mBinding.x5BridgeWebView.loadUrl(bridgePageUrl)
                }
            }
            mBinding.navBar.visibility = if (bridgePageInfo!!.isNavBarHidden) {
                View.GONE
            } else {
                View.VISIBLE
            }

            //创建新的Model
            val bridgePageModelProvider = bridgePageModelProvider
            // The new model takes slot 0, the first history entry. The model at the provider's
            // current index is then posted so the observer redraws the bars.
            bridgePageModelProvider.bridgePageInfo = bridgePageInfo
            val bridgePageModel: BridgePageModel = BridgePageModel(
                bridgePageInfo
            )
            bridgePageModelProvider.pageModelCacheArray.put(0, bridgePageModel)
            val bridgePageViewModel = bridgePageViewModel
            bridgePageViewModel?.pageModelLiveData?.postValue(this.bridgePageModelProvider.currentBridgePageModel())
        } else {
            BridgeLogger.log("不加载页面: 栈已存在数据")
        }
        val configService =
            DGServiceManager.get(IDGConfigService::class.java)
        // DGResource.getColor receives the configured colour, which is null without a config
        // service, together with the theme's dg_ui_progress_color value.
        val progressColor = configService?.bridgeNavBarConfig?.progressColor
        mBinding.progressBar.setColor(
            DGResource.getColor(
                progressColor,
                DGResource.getTypeValueColor(context, R.attr.dg_ui_progress_color)
            )
        )
    }

    override val navigationBar: DGNavigationBar
        get() = mBinding.navBar

    /**
     * Wires the toolbar and menu taps to listener objects that call back into this fragment, then
     * subscribes to tab-switch events and to the page model LiveData. It runs from onViewCreated
     * or onResume whenever the page is initialised.
     */
    private fun initListener() {
        mBinding.navBar.setOnBackClickListener(ToolbarClickListener(TOOLBAR_CLICK_BACK, this))
            .setOnCloseClickListener(ToolbarClickListener(TOOLBAR_CLICK_CLOSE, this))
            .setLeftMenuClickListener(NavMenuClickListener(NAV_MENU_LEFT, this))
            .setRightMenuClickListener(NavMenuClickListener(NAV_MENU_RIGHT, this))
            .setOnMoreClickListener(ToolbarClickListener(TOOLBAR_CLICK_MORE, this))

        // The payload must be a Pair whose first item is a String or null, or the casts fail. The
        // second item is kept only when the first item equals this page's pageId.
        LiveEventBus.get("bridge_home_switch_tab")
            .observe(this, Observer { param: Any? ->
                val switchTab = param as Pair<*, *>
                val tabPageId = switchTab.first as String?
                if (tabPageId != null && TextUtils.equals(
                        tabPageId,
                        pageModel().bridgePageInfoBean.pageId
                    )
                ) {
                    mResumeBundle = switchTab.second
                }
            })

        initObserves()
    }

    //holds viewModel sub
    private fun initObserves() {
        // Observers owned by the view lifecycle are removed before re-observing. The new observer
        // follows the view lifecycle, so it stops when the view is destroyed.
        bridgePageViewModel?.pageModelLiveData?.let {
            // removeObservers only drops observers owned by viewLifecycleOwner, so observers with
            // other owners stay registered.
            if (it.hasObservers()) {
                it.removeObservers(viewLifecycleOwner)
            }
            it.observe(
                viewLifecycleOwner,
                Observer<BridgePageModel> { pageModel: BridgePageModel ->
                    if (isPageActive) {
                        mBinding.navBar.apply {
                            // Each side's controls show only when its list is non-empty.
                            // updateNavBarParams runs after this and sets both visibilities again
                            // from isShowLeftMenu and isShowRightMenu, so those flags decide the
                            // final state.
                            setLeftControl(pageModel.leftControls)
                                .setLeftControlVisibility(!pageModel.leftControls.isNullOrEmpty())
                                .setRightControl(pageModel.rightControls)
                                .setRightControlVisibility(!pageModel.rightControls.isNullOrEmpty())
                        }
                        val bridgePageInfoBean = pageModel.bridgePageInfoBean
                        if (bridgePageInfoBean != null) {
                            updateNavBarParams(bridgePageInfoBean)
                            if (bridgePageInfoBean.isShowStatusBar) {
                                DGPageUtils.showSystemStatusBar(mActivity)
                                // The style flag is true whenever statusBarTintColor is not -0x1,
                                // which is -1.
                                DGPageUtils.setStatusBarStyle(
                                    mActivity, bridgePageInfoBean.statusBarTintColor != -0x1,
                                    bridgePageInfoBean.isFullScreen
                                )
                                DGPageUtils.setStatusBarColor(
                                    mActivity,
                                    bridgePageInfoBean.statusBarBgColor
                                )
                            } else {
                                DGPageUtils.hideSystemStatusBar(mActivity)
                            }
                            // Full-screen pages drop the BELOW rule, so the web view is no longer
                            // placed below the nav bar. Other pages are laid out below it.
                            val params = mBinding.x5BridgeWebView.layoutParams as RelativeLayout.LayoutParams
                            if (bridgePageInfoBean.isFullScreen) {
                                params.removeRule(RelativeLayout.BELOW)
                            } else {
                                params.addRule(RelativeLayout.BELOW, mBinding.navBar.id)
                            }
                            if (bridgePageInfoBean.isScrollbarEnabled) showScrollbar() else hideScrollbar()
                        }
                    }
                })
        }
    }

    /**
     * Copies every nav-bar setting from the bean onto the bar. The bar's own status bar strip
     * shows only when the page is both full screen and showing the status bar.
     */
    private fun updateNavBarParams(pageInfoBean: BridgePageInfoBean) {
        BridgeLogger.log("pageInfoBean :$pageInfoBean")
        val navBar = mBinding.navBar
        navBar.visibility = if (pageInfoBean.isNavBarHidden) View.GONE else View.VISIBLE
        navBar.setBackCloseSpacing(pageInfoBean.closeItemSpacing)
        navBar.setCustomItemSpacing(pageInfoBean.customItemSpacing)
        navBar.setCustomItemTextSize(pageInfoBean.navBarBtnTextSize)
        navBar.setCustomItemTinkerColor(pageInfoBean.navBarTintColor)
        navBar.setTinkerColor(pageInfoBean.navBarTintColor)
        navBar.setBackText(pageInfoBean.backBtnTitle)
        navBar.setBackTextVisibility(!TextUtils.isEmpty(pageInfoBean.backBtnTitle))
        navBar.setBackTextSize(pageInfoBean.navBarBtnTextSize)
        navBar.setBackIconVisibility(pageInfoBean.isShowBack)
        navBar.setCloseIconVisibility(pageInfoBean.isShowClose)
        navBar.setTitleText(pageInfoBean.titleText)
        navBar.setTitleTextSize(pageInfoBean.titleTextSize)
        navBar.setTitleTextColor(pageInfoBean.titleTextColor)
        navBar.setMoreIconVisibility(pageInfoBean.isShowMore)
        navBar.setBarBackgroundColor(pageInfoBean.navBarBgColor)
        navBar.setStatusBarColor(pageInfoBean.statusBarBgColor)
        navBar.setShowStatusBar(pageInfoBean.isShowStatusBar && pageInfoBean.isFullScreen)
        navBar.setLeftControlVisibility(pageInfoBean.isShowLeftMenu)
        navBar.setRightControlVisibility(pageInfoBean.isShowRightMenu)
    }

    /**
     * Stores the model at the provider's currentIndex, replacing any model already there, and
     * posts it for the observer. postValue hands delivery to the main thread, so this can be
     * called from other threads.
     */
    override fun refresh(pageModel: BridgePageModel) {
        val provider = bridgePageModelProvider
        provider.pageModelCacheArray.put(provider.currentIndex, pageModel)
        val bridgePageViewModel = bridgePageViewModel
        bridgePageViewModel?.pageModelLiveData?.postValue(pageModel)
    }

    override fun pageModel(): BridgePageModel {
        return bridgePageModelProvider.currentBridgePageModel()
    }

    /**
     * The cache is keyed by history index, with the first entry at 0.
     */
    fun windowPageModels(): SparseArray<BridgePageModel> {
        return bridgePageModelProvider.pageModelCacheArray
    }

    /**
     * Reads an extra by key alone, with no class check, unlike the override below.
     */
    fun getExtra(extraKey: String): Any? {
        return bridgePageModelProvider.getExtraValue(extraKey)
    }

    override fun <T> getExtra(extraKey: String, clazz: Class<T>?): T? {
        return bridgePageModelProvider.getExtra(extraKey, clazz)
    }

    override fun putExtra(extraKey: String, data: Any?) {
        bridgePageModelProvider.putExtra(extraKey, data)
    }

    override fun onTitleChange(title: String?) {
        super.onTitleChange(title)
        bridgePageModelProvider.currentIndex = currentIndex
        val start = WebBridge.Paths.pagePath.lastIndexOf("/") + 1
        val pagePath = WebBridge.Paths.pagePath.substring(start)
        if (title != null && title.endsWith(pagePath)) {
            bridgePageModelProvider.currentBridgePageModel().bridgePageInfoBean.titleText = null
            mBinding.navBar.setTitleText(null)
        } else {
            bridgePageModelProvider.currentBridgePageModel().bridgePageInfoBean.titleText = title
            mBinding.navBar.setTitleText(title)
        }
    }

    override fun onPageStart(webView: WebEngine, url: String) {
        super.onPageStart(webView, url)
        // The close icon shows once the web view is past its first entry or can go back. Nothing
        // here ever hides it.
        if (currentIndex > 0 || isCanGoBack) {
            mBinding.navBar.setCloseIconVisibility(true)
        }
    }

    /**
     * Synchronized on the fragment, so overlapping error reports load their error pages one at a
     * time. The provider builds the error URL and is told whether the host activity is a
     * BridgeHomePageActivity.
     */
    @Synchronized
    override fun onPageError(
        webView: WebEngine,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onPageError(webView, errorCode, description, failingUrl)
        mWebView.loadUrl(
            bridgePageModelProvider.buildErrorPageUrl(
                description,
                errorCode,
                failingUrl,
                mActivity is BridgeHomePageActivity
            )
        )
    }

    /**
     * Records the finished URL and its host on the current model, shows close only when the web
     * view can go back, and shows the more menu only if the config service allows it (false
     * without a service). refresh then stores and posts the model. Uri.host is null for a URL
     * without a host, such as about:blank.
     */
    override fun onPageFinish(webView: WebEngine, url: String) {
        super.onPageFinish(webView, url)
        bridgePageModelProvider.currentIndex = currentIndex
        val pageModel = bridgePageModelProvider.currentBridgePageModel()
        val pageInfo = pageModel.bridgePageInfoBean
        pageInfo.pageUrl = url
        val uri = Uri.parse(url)
        pageInfo.pageHost = uri.host
        pageInfo.isShowClose = isCanGoBack
        val configService =
            DGServiceManager.get(IDGConfigService::class.java)
        pageInfo.isShowMore = configService?.isShowMoreMenu(url) ?: false
        refresh(pageModel)
    }

    override fun onProgressChange(webView: WebEngine, progress: Int) {
        super.onProgressChange(webView, progress)
        mBinding.progressBar.setWebProgress(progress)
    }

    /**
     * Saves the models, the provider and the lazy flag before the base class saves its own state.
     * onViewCreated and the bridgePageModelProvider getter read these keys back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val bridgePageModelProvider = bridgePageModelProvider
        outState.putSparseParcelableArray(
            KEY_PAGE_MODEL_ARRAY,
            bridgePageModelProvider.pageModelCacheArray
        )
        outState.putParcelable(
            KEY_PAGE_MODEL_PROVIDER,
            bridgePageModelProvider
        )
        outState.putBoolean(KEY_PAGE_LAZY_LOADED, mLazyLoaded)
        super.onSaveInstanceState(outState)
    }

    /**
     * Replaces the arguments and loads a non-blank open_url into the existing web view without
     * rebuilding the page models, or shows the error page for an intercepted URL. If no web view
     * exists yet, nothing loads, but a later initWebView reads the new arguments.
     */
    override fun updateArguments(newArgs: Bundle?) {
        setArguments(newArgs)
        val openUrl = newArgs?.getString("open_url")
        if (!openUrl.isNullOrBlank()) {
            val configService = DGServiceManager.get(IDGConfigService::class.java)
            val webView = mWebView
            if (webView != null && configService != null && configService.isInterceptUrl(openUrl)) {
                onPageError(webView, 401, "", openUrl)
            } else {
                mWebView?.loadUrl(openUrl)
            }
        }
    }

    /**
     * Unregisters the fragment from bridge events and drops the shake detector's sensor
     * references.
     */
    override fun onDestroy() {
        super.onDestroy()
        BridgeEventHandler.unregister(this)
        if (mShakeDetector != null) {
            mShakeDetector!!.sensorManager = null
            mShakeDetector!!.accelerometer = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Lazy pages load on their first resume, and setting mLazyLoaded keeps later resumes from
        // loading again.
        if (!mLazyLoaded && ParameterSupport.getBoolean(
                arguments,
                "bridge_page_lazy_load"
            ) == true
        ) {
            initWebView(mBinding.x5BridgeWebView)
            initListener()
            mLazyLoaded = true
        }
        val bridgePageModelProvider = bridgePageModelProvider
        // The tab-switch payload is cleared before dispatch, so it goes with exactly one
        // onPageResume. Resumes without a matching tab switch pass null.
        val resumeBundle = mResumeBundle
        mResumeBundle = null
        bridgePageModelProvider.dispatchLifecycleEvent(
            this,
            "onPageResume",
            resumeBundle
        )
        // Shake detection restarts only if registerShake has already created a detector.
        mShakeDetector?.start()
    }

    override fun onPause() {
        super.onPause()
        bridgePageModelProvider.dispatchLifecycleEvent(this, "onPagePause", null)
        // The shake count is reset and the listener unregistered only when the detector has an
        // accelerometer.
        mShakeDetector?.let {
            if (it.accelerometer != null) {
                it.shakeCounter.reset()
                it.sensorManager?.unregisterListener(it, it.accelerometer)
            }
        }
    }

    /**
     * Returns null for a full-page capture when the X5 extension is missing. Otherwise the full
     * page is drawn at the scroll range, scaled from the content size. For example, a range of
     * 1080x3999 over content of 360x1333 scales by 3 in each direction.
     */
    override fun captureView(fullScreen: Boolean): Bitmap? {
        if (fullScreen) {
            if (mWebView.x5WebViewExtension == null) {
                return null
            }
            val width = mWebView.computeHorizontalScrollRange()
            val height = mWebView.computeVerticalScrollRange()
            val bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val bigCanvas = Canvas(bm)
            val xFactor = width.toFloat() / mWebView.contentWidth.toFloat()
            val yFactor = height.toFloat() / mWebView.contentHeight.toFloat()
            bigCanvas.scale(xFactor, yFactor)
            mWebView.x5WebViewExtension?.snapshotWholePage(
                bigCanvas, false,
                false
            )
            return bm
        } else {
            // The visible view is drawn into an RGB_565 bitmap whose height is the view height
            // times mNewScale, so 1600 px at scale 1.5 gives 2400 px.
            val v = mWebView
            val bm = Bitmap.createBitmap(
                v.width,
                (v.height * mNewScale).toInt(), Bitmap.Config.RGB_565
            )
            val c = Canvas(bm)
            v.draw(c)
            return bm
        }
    }

    /**
     * Reads and clears the flag, so only the first caller after a reload sees true.
     */
    override fun needClearHistory(): Boolean {
        val clearOnce = mClearHistoryOnce
        mClearHistoryOnce = false
        return clearOnce
    }

    /**
     * The detector and its listener are created once, and every call starts detection. A shake
     * sends onDeviceShake to the page.
     */
    override fun registerShake() {
        if (mShakeDetector == null) {
            mShakeDetector = ShakeDetector(mActivity)
            mShakeDetector?.onShakeListener = object : ShakeDetector.OnShakeListener {
                override fun onShake() {
                    bridgePageModelProvider.dispatchEvent(
                        this@X5BridgeWebViewFragment,
                        "onDeviceShake",
                        null
                    )
                }
            }
        }
        mShakeDetector?.start()
    }

    override fun allowBackPressed(): Boolean {
        return pageModel().bridgePageInfoBean.isAllowBackPressed
    }

    /**
     * After a successful web back step, the model and the extras stored at mLastGoBackPageIndex
     * are removed and currentIndex is synced again. For example, with models at 0, 1 and 2 and a
     * position of 2, the size 3 is above 2, so entry 2 is removed. A failed step changes nothing,
     * and the back button then closes the fragment.
     */
    override fun goBack(): Boolean {
        if (super.goBack()) {
            //网页goback此处单独处理
            val position = mLastGoBackPageIndex
            val pageModelProvider = bridgePageModelProvider
            val pageModelCacheArray = pageModelProvider.pageModelCacheArray
            if (pageModelCacheArray != null && pageModelCacheArray.size() > position) {
                pageModelCacheArray.remove(position)
            }
            val extraMap = pageModelProvider.extraMap
            if (extraMap != null && extraMap.size() > position) {
                extraMap.remove(position)
            }
            bridgePageModelProvider.currentIndex = currentIndex
            return true
        }
        return false
    }

    /**
     * currentIndex is synced whether or not the forward step succeeded.
     */
    override fun goForward(): Boolean {
        val forward = super.goForward()
        bridgePageModelProvider.currentIndex = currentIndex
        return forward
    }

    /**
     * Sets both the Android view flag and the X5 extension's flag, so the scrollbar setting holds
     * whichever view draws the page.
     */
    private fun showScrollbar() {
        if (mWebView != null) {
            mWebView.isVerticalScrollBarEnabled = true
            mWebView.x5WebViewExtension?.setVerticalScrollBarEnabled(true)
        }
    }

    private fun hideScrollbar() {
        if (mWebView != null) {
            mWebView.isVerticalScrollBarEnabled = false
            mWebView.x5WebViewExtension?.setVerticalScrollBarEnabled(false)
        }
    }

    /**
     * Bundle keys written by onSaveInstanceState and read back by onViewCreated and the provider
     * getter.
     */
    companion object {
        private const val KEY_PAGE_MODEL_ARRAY = "key_page_model_array"
        private const val KEY_PAGE_MODEL_PROVIDER = "key_page_model_provider"
        private const val KEY_PAGE_LAZY_LOADED = "key_page_lazy_loaded"
    }
}
