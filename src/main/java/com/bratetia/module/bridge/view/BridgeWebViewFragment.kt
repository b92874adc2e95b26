/*
 * Hosts a routed web page inside a bridge WebView, with a native navigation bar that follows each
 * page's configuration. initWebView builds the WebView, its settings, clients and JS interface,
 * then loads the start URL unless restored history already holds it. It is called either from
 * onViewCreated or, for lazily loaded pages, from the first onResume. Page state lives in a
 * BridgePageConfigModel, which is kept across instance saves. Changes reach the UI as refresh()
 * posts a config to the view model, whose observer redraws the nav bar and status bar. JS sent to
 * the page goes through mBridgeJSExecutor, which first decrypts scripts that start with a known IV
 * marker.
 */
package com.bratetia.module.bridge.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JsPromptResult
import android.webkit.MimeTypeMap
import android.webkit.SslErrorHandler
import android.webkit.WebHistoryItem
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.bratetia.library.router.annotation.FragmentAnno
import com.bratetia.library.router.annotation.RouterAnno
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.router.impl.RouterRequest
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.router.support.ParameterSupport
import com.bratetia.library.uikit.DGNavigationBar
import com.bratetia.library.uikit.utils.DGPageUtils
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.base.service.IDGConfigService
import com.bratetia.module.base.service.IDGMediaService
import com.bratetia.module.bridge.BridgeConstant
import com.bratetia.module.bridge.R
import com.bratetia.module.bridge.databinding.BridgeFragmentWebviewBinding
import com.bratetia.module.bridge.model.BridgePageConfig
import com.bratetia.module.bridge.model.BridgePageConfigModel
import com.bratetia.module.bridge.viewmodel.BridgePageViewModel
import com.bratetia.module.common.DGSchemeHelper
import com.bratetia.module.model.bridge.BridgePageInfoBean
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.BridgeContext
import com.ixdario.fido.client.core.BridgeFragmentApi
import com.ixdario.fido.client.core.BridgeHelper
import com.ixdario.fido.client.core.BridgeHelper2
import com.ixdario.fido.client.core.BridgeKeyStore
import com.ixdario.fido.client.core.BridgeWeb
import com.ixdario.fido.client.core.BridgeWebSettings
import com.ixdario.fido.client.core.ByteUtil
import com.ixdario.fido.client.core.CryptoUtil
import com.ixdario.fido.client.core.DefaultBase
import com.ixdario.fido.client.core.DefaultChromeClient
import com.ixdario.fido.client.core.DefaultSettings
import com.ixdario.fido.client.core.DensityUtil
import com.ixdario.fido.client.core.JsCallbackHandler
import com.ixdario.fido.client.core.JsScripts
import com.ixdario.fido.client.core.StringUtils
import com.ixdario.fido.client.core.WebPageHost
import com.tencent.smtt.bridge.core.BridgeSourceFragment
import java.io.File
import java.io.FileInputStream
import org.json.JSONObject

@FragmentAnno("fragment_def_web_view")
open class BridgeWebViewFragment : BridgeSourceFragment<WebView>(), WebPageHost,
    BridgeFragmentApi {

    companion object {
        @RouterAnno(path = "fragment_def_web_view")
        fun createIntent(request: RouterRequest): Intent {
            // Opens BridgeContainerActivity with the route name as "target_fragment", so that the
            // container activity can create this fragment from the router path.
            return Intent(request.rawContext, BridgeContainerActivity()::class.java).apply {
                putExtra(
                    "target_fragment", "fragment_def_web_view"
                )
            }
        }

        private const val TAG = "bridgeWebView"
        /**
         * Saved-state keys; they are read back in onViewCreated and by bridgePageModelProvider.
         */
        private const val KEY_PAGE_CONFIG_MODEL = "key_page_config_model"
        private const val KEY_PAGE_CONFIG_ARRAY = "key_page_config_array"
        private const val KEY_PAGE_LAZY_LOADED = "key_page_lazy_loaded"
    }

    lateinit var mActivity: AppCompatActivity

    lateinit var mBinding: BridgeFragmentWebviewBinding

    /**
     * Set to true once initWebView and initListener have run. It keeps the lazy-load path in
     * onResume from building a second WebView.
     */
    private var mLazyLoaded: Boolean = false

    /**
     * Set when a different URL is loaded over restored history. doUpdateVisitedHistory consumes it
     * once, so the old entries are dropped after the new page lands.
     */
    private var mClearHistoryOnce = false

    private var mViewModel: BridgePageViewModel? = null

    /**
     * Returns null while the fragment is not added or is detached, so callers using ?. skip
     * view-model work then. Otherwise it creates the view model on first access and caches it.
     */
    private val bridgePageViewModel: BridgePageViewModel?
        get() {
            return if (!isAdded || isDetached) {
                null
            } else mViewModel ?: ViewModelProvider(this)[BridgePageViewModel::class.java].also {
                mViewModel = it
            }
        }

    // ---- router

    override fun context(): Context {
        // Requires onAttach to have run, because mActivity is lateinit.
        return mActivity
    }

    // ---- lifecycle start

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Casts directly, so a host that is not an AppCompatActivity throws ClassCastException
        // here.
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = BridgeFragmentWebviewBinding.inflate(inflater, container, false)
        mBinding = binding
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        savedInstanceState?.let { bundle ->

            if (this.arguments?.getBoolean("bridge_page_lazy_load") != true && bundle.containsKey(
                    KEY_PAGE_LAZY_LOADED
                )
            ) {
                // The saved lazy flag is restored only for pages that were not opened with
                // bridge_page_lazy_load=true. Lazy pages keep false and are rebuilt by onResume.
                mLazyLoaded = bundle.getBoolean(KEY_PAGE_LAZY_LOADED)
            }

            // After recreation the WebView is gone but the page had already loaded, so it is
            // rebuilt right away; initWebView then restores its state from mSavedInstanceState.
            if (mLazyLoaded && mSourceView == null) {
                initWebView()
                initListener()
            }

            // Restores the per-window page configs that onSaveInstanceState wrote under
            // KEY_PAGE_CONFIG_ARRAY.
            val list =
                bundle.getSparseParcelableArray<BridgePageConfig>(KEY_PAGE_CONFIG_ARRAY)
            list?.let { pageConfigs ->
                bridgePageModelProvider.setPageConfigs(pageConfigs)
            }
        }


        // 直接加载
        if (!mLazyLoaded && arguments != null && !(arguments!!.getBoolean("bridge_page_lazy_load"))) {
            // Eager path: runs only when arguments exist and do not request lazy loading. If
            // arguments are null, neither this branch nor onResume builds the WebView.
            initWebView()
            initListener()
            mLazyLoaded = true
        }
    }

    override fun onResume() {
        // Runs before super.onResume so resume data from "tab_data" is ready before lifecycle
        // callbacks reach the page.
        updateResumeData()
        super.onResume()
        // Lazy path: the first resume of a page opened with bridge_page_lazy_load=true builds and
        // loads the WebView, and mLazyLoaded stops later resumes from doing so again.
        if (!mLazyLoaded && ParameterSupport.getBoolean(
                this.arguments, "bridge_page_lazy_load"
            ) == true
        ) {
            initWebView()
            initListener()
            mLazyLoaded = true
        }
        mBridgeWeb?.activityLifecycle?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the page configs, the whole config model, the lazy flag and the WebView
        // back/forward state. onViewCreated, bridgePageModelProvider and initWebView read them
        // back.
        outState.putSparseParcelableArray(
            KEY_PAGE_CONFIG_ARRAY, bridgePageModelProvider.pageConfigs
        )
        outState.putParcelable(KEY_PAGE_CONFIG_MODEL, bridgePageModelProvider)
        outState.putBoolean(KEY_PAGE_LAZY_LOADED, mLazyLoaded)
        mSourceView?.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        mBridgeWeb?.activityLifecycle?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mBridgeWeb?.activityLifecycle?.onDestroy()
    }

    // ---- lifecycle end

    // ---- data start

    private val mBridgeFunctionDisposer by lazy {
        // Created lazily because it needs mBridgeJSExecutor, which is declared further down. An
        // eager initializer here would capture it before it is set. The first use is
        // addJsInterface in initWebView.
        BridgeHelper2.createBridge(this, mBridgeJSExecutor)
    }

    private var mPageConfigModel: BridgePageConfigModel? = null

    private var mBridgeWeb: BridgeWeb? = null

    /**
     * 执行 JS 代码
     * - 以 iv 十六进制串开头的脚本先做 AES 解密, 解密失败时使用内置脚本
     */
    private val mBridgeJSExecutor: BridgeContext = BridgeContext { source, callback ->
        var jsCode = source
        // ivs, keys and files are parallel arrays: a source that starts with the hex of ivs[i] is
        // decrypted with keys[i] and that same IV, and files[i] is the fallback. Only `source` is
        // tested, so an unmarked script passes through unchanged.
        for ((index, dataHex) in ivs.withIndex()) {
            val fileFlag = ByteUtil.toHexString(dataHex)

            if (source != null && source.startsWith(fileFlag, true)) {

                AppLog.logDebug("dgSecure, $index")
                jsCode = try {
                    // The ciphertext is whatever follows the hex IV marker. The decrypted bytes
                    // are read as UTF-8 script text.
                    CryptoUtil.decryptAes(
                        source.substring(fileFlag.length),
                        keys[index],
                        "AES/CBC/PKCS5Padding",
                        dataHex
                    ).let(ByteUtil::toUtf8String)
                } catch (e: Exception) {
                    AppLog.logWarn("dgSecure, decrypt fail。" + e.message)
                    null
                }


                if (jsCode == null) {
                    AppLog.logDebug("dgSecure, decrypt fail。 use constant $index")
                    // If decryption throws, the bundled script at the same index is run instead of
                    // nothing.
                    jsCode = files[index]
                }
            }
        }


        // Logs only scripts that carry a "res":"0" result and contain neither "phone" nor
        // "userData".
        if (jsCode != null && jsCode.contains("\"res\":\"0\"") && !jsCode.contains("phone") && !jsCode.contains(
                "userData"
            )
        ) {
            AppLog.logInfo("callJs: $jsCode")
        }
        // If the bridge has not been built yet, nothing runs and the callback is never called.
        mBridgeWeb?.jsBridge?.evaluateJs(jsCode) { result -> callback?.onResult(result) }
    }

    /**
     * Built once: from the saved instance state if a model was stored there, otherwise as a new
     * empty model. Every later access returns the same instance.
     */
    private val bridgePageModelProvider: BridgePageConfigModel
        get() {

            if (mPageConfigModel == null) {
                mPageConfigModel = mSavedInstanceState?.getParcelable<BridgePageConfigModel>(
                    KEY_PAGE_CONFIG_MODEL
                ) ?: BridgePageConfigModel()
            }
            return mPageConfigModel!!
        }

    /**
     * Last zoom factor from onScaleChanged; captureView uses it to size a full-page bitmap.
     */
    private var mNewScale = 1.0f

    private fun getWebHistoryItem(index: Int): WebHistoryItem? {
        val showingIndex = index

        val list = mSourceView?.copyBackForwardList()

        // Returns null when there is no WebView, the index is negative, or the index is outside
        // the history. For example, with 3 entries, index 3 gives null and index 2 gives the last
        // entry.
        return if (list == null) null else if (showingIndex < 0 || list.size <= 0 || list.size <= showingIndex) {
            null
        } else {
            list.getItemAtIndex(showingIndex)
        }

    }

    /**
     * WebView reports -1 as the current index for empty history; that is clamped to 0, and a
     * missing WebView also gives 0.
     */
    val currentPageIndex: Int
        get() = mSourceView?.copyBackForwardList()?.currentIndex?.coerceAtLeast(0) ?: 0

    // ---- data end

    // ---- ui init

    private fun initObserves() {
        // Removes earlier observers owned by the view lifecycle, so a repeated initObserves call
        // does not apply each config twice.
        bridgePageViewModel?.configLiveData?.let {
            if (it.hasObservers()) it.removeObservers(viewLifecycleOwner)
        }

        // Called for each config posted through refresh() or initWebView. It sets the menus first,
        // then the nav-bar and status-bar styling, if page info is present.
        bridgePageViewModel?.configLiveData?.observe(viewLifecycleOwner) { pageConfig ->
            mBinding.navBar.setLeftControl(pageConfig.leftMenuItems)
                .setLeftControlVisibility(!pageConfig.leftMenuItems.isNullOrEmpty())
                .setRightControl(pageConfig.rightMenuItems)
                .setRightControlVisibility(!pageConfig.rightMenuItems.isNullOrEmpty())

            val bridgePageBean = pageConfig.pageInfoBean
            if (bridgePageBean != null) {
                updateNavBarParams(bridgePageBean)

                val activity = activity
                if (bridgePageBean.isShowStatusBar) {
                    DGPageUtils.showSystemStatusBar(activity)
                    // Any tint other than white selects the dark status-bar style; the full-screen
                    // flag is also passed on.
                    DGPageUtils.setStatusBarStyle(
                        activity,
                        bridgePageBean.statusBarTintColor != Color.WHITE,
                        bridgePageBean.isFullScreen
                    )
                    DGPageUtils.setStatusBarColor(activity, bridgePageBean.statusBarBgColor)
                } else {
                    DGPageUtils.hideSystemStatusBar(activity)
                }
                mSourceView?.isVerticalScrollBarEnabled = bridgePageBean.isScrollbarEnabled
            }

        }
    }

    override fun putExtra(extraKey: String, value: Any?) {
        bridgePageModelProvider.putPageParam(extraKey, value)
    }

    override fun <T> getExtra(extraKey: String, clazz: Class<T>?): T? {
        return bridgePageModelProvider.getTypedPageParam(extraKey, clazz)
    }


    override fun refresh(pageConfig: BridgePageConfig) {
        // The model stores the config before it is posted, so pageConfig() returns the new value
        // before the observer runs.
        bridgePageModelProvider.currentPageConfig = pageConfig
        bridgePageViewModel?.postPageConfig(pageConfig)
    }

    private var mCurrentPageIndex = 0

    private fun initWebView() {
        // The progress colour comes from the config service, with the theme attribute
        // dg_ui_progress_color as the fallback.
        val color = DGResource.getColor(
            DGServiceManager.get(IDGConfigService::class.java)?.bridgeNavBarConfig?.progressColor,
            DGResource.getTypeValueColor(context, R.attr.dg_ui_progress_color)
        )

        // The builder attaches the WebView into flWebView, sets a 2.5dp progress bar, the
        // settings, both clients and the JS bridge interface under the disposer's name, then
        // builds.
        mBridgeWeb = BridgeWeb.create(this)
            .attach(
                mBinding.flWebView, -1, mBinding.root.layoutParams
            ) // 附加WebView
            .setProgressColor(
                color,
                DensityUtil.dp2px(2.5f)
            ) // 设置进度条颜色/高度
            .setWebSettings(mBridgeWebSettings) // WebSettings
            .setWebViewClient(mWebViewClient) // WebViewClient
            .setWebChromeClient(mWebChromeClient) // WebChromeClient
            .addJsInterface(
                mBridgeFunctionDisposer.name, mBridgeFunctionDisposer
            ) // 添加 jsBridge
            .useDefaults() // 默认配置
            .build() // 构建

        // Every other use of mSourceView depends on this assignment, which happens only here.
        mSourceView = mBridgeWeb!!.webViewHolder.webView

        // Restores history before the load decision below, because that decision reads the
        // restored back/forward list.
        mSavedInstanceState?.let {
            mSourceView!!.restoreState(it)
        }

        // Page info falls back to a default bean, and the URL is taken from "open_url" first, then
        // from the bean.
        val bridgePageInfoBean: BridgePageInfoBean = ParameterSupport.getParcelable(
            this.arguments, "bridge_page_info"
        ) ?: BridgePageInfoBean()

        // 以下情况不加载：
        // 1. 历史栈中已存在同一页面
        val pageUrl = ParameterSupport.getString(this.arguments, "open_url") ?: bridgePageInfoBean.pageUrl
        // Loads when history is empty. With restored history, it loads only if the first entry's
        // original URL differs from the target. For example, restored [A, B] with target A skips
        // loading, while target C loads C and clears A and B once C is in history.
        var needLoadUrl = mSourceView!!.copyBackForwardList().size <= 0

        if (mSourceView!!.copyBackForwardList().size > 0) {
            // 如果 `! TextUtils.equals(bridgePageInfoBean.pageUrl, lastPageUrl)` 则需要后续逻辑连带清空
            needLoadUrl = !TextUtils.equals(
                pageUrl, mSourceView!!.copyBackForwardList().getItemAtIndex(0)?.originalUrl
            )

            if (needLoadUrl) {
                mClearHistoryOnce = true
                AppLog.logInfo("栈已存在数据: 页面变化重新加载, 后续需要清空历史")
            }
        }

        // Arguments override the bean's URL and title before the nav bar and model see it.
        if (needLoadUrl) {
            // 打开页面中解析调整的链接
            ParameterSupport.getString(this.arguments, "open_url")?.let { url ->
                bridgePageInfoBean.pageUrl = url
            }


            // 调整 titleText
            ParameterSupport.getString(this.arguments, "page_title")?.let { title ->
                bridgePageInfoBean.titleText = title
            }

            // 调整可见性
            mBinding.navBar.visibility =
                if (bridgePageInfoBean.isNavBarHidden) View.GONE else View.VISIBLE


            // 首先拦截被定义的URL, 否则加载该页面
            bridgePageInfoBean.pageUrl?.let { pageUrl ->
                if (DGServiceManager.get(IDGConfigService::class.java)?.isInterceptUrl(pageUrl) == true) {
                    // An intercepted start URL shows the error page with code 401 and the caller's
                    // tip, or an empty message.
                    val errorTip =
                        ParameterSupport.getString(this.arguments, "page_error_tip")
                            ?: ""
                    onPageError(401, errorTip, pageUrl)
                } else mBridgeWeb?.httpBridge?.loadUrl(pageUrl)
            }


            // 基本配置
            bridgePageModelProvider.setRootPageInfo(bridgePageInfoBean)
            // The root page info is stored first, so currentPageConfig holds it when it is posted
            // to the observer.
            bridgePageViewModel?.postPageConfig(bridgePageModelProvider.currentPageConfig)
        } else {
            AppLog.logInfo("不加载页面: 栈已存在数据")
        }

        // Also runs on this path because initWebView may be called from onResume after
        // updateResumeData has already run.
        updateResumeData()
    }

    private fun onPageError(errorCode: Int, message: String?, pageUrl: String?) {
        // Shows a generated error page in the same WebView. The model builds its URL from message,
        // code and failing URL, and it also knows whether the host is the home activity.
        mBridgeWeb?.httpBridge?.loadUrl(
            bridgePageModelProvider.buildErrorPageUrl(
                message, errorCode, pageUrl, activity is BridgeHomePageActivity
            )
        )
    }

    /**
     * User-agent rules: a non-empty appVersion for this host replaces the whole string. Otherwise
     * the configured userAgent, or the package name, gets version and language tags and is
     * appended to the system default. For example, with the package name, version 2.3 (23) and
     * "en", the suffix is "<package>/2.3(23) YST/2.3(23) Language/en".
     */
    private val mBridgeWebSettings: BridgeWebSettings = object : DefaultSettings() {
        override fun applySettings(webView: WebView): BridgeWebSettings {
            val settings = super.applySettings(webView)


            // 当 appVersion 存在, 则仅使用该字段
            val config = BridgeHelper2.getConfigByHost(sourceHost())

            val appVersion = config.appVersion
            if (!TextUtils.isEmpty(appVersion)) {
                webSettings.userAgentString = appVersion
                return settings
            }


            // 首先判断是否存在userAgent
            var userAgent = config.userAgent
            // 不存在/为空: 使用 packageName
            if (TextUtils.isEmpty(userAgent)) {
                userAgent = webView.context.packageName
            }

            userAgent = String.format(
                "$userAgent/%s(%s) YST/%s(%s) Language/%s",
                StringUtils.getVersionName(context),
                StringUtils.getVersionCode(context),
                StringUtils.getVersionName(context),
                StringUtils.getVersionCode(context),
                StringUtils.getLanguage()
            )
            webSettings.userAgentString =
                WebSettings.getDefaultUserAgent(context) + " " + userAgent
            return settings
        }
    }

    override fun windowPageConfigs(): SparseArray<BridgePageConfig> {
        return bridgePageModelProvider.pageConfigs
    }

    override fun pageConfig(): BridgePageConfig {
        return bridgePageModelProvider.currentPageConfig
    }

    /**
     * Clears the HTTP cache with disk files every time. With includeDiskFiles set it also clears
     * web storage; without it, form data and history. Any exception is silently ignored.
     */
    override fun clearCache(includeDiskFiles: Boolean) {
        try {
            mSourceView?.clearCache(true)
            if (includeDiskFiles) {
                StringUtils.clearWebStorage(context)
            } else {
                mSourceView?.clearFormData()
                mSourceView?.clearHistory()
            }
        } catch (ignore: Exception) {
        }
    }

    override fun clearCookie() {
        try {
            // Removes session cookies, then all cookies; flush then writes the cookie store to
            // storage.
            CookieManager.getInstance().removeSessionCookies { removed ->
                AppLog.logInfo("clearCookie removeSessionCookies:$removed")
            }
            CookieManager.getInstance().removeAllCookies { removed ->
                AppLog.logInfo("clearCookie removeAllCookies:$removed")
            }
            CookieManager.getInstance().flush()
        } catch (e: Exception) {
            AppLog.logException(e, "clear cookie fail ")
        }
    }

    override fun isAllowBackPressed(): Boolean {
        // Throws if the current config has no page info.
        return pageConfig().pageInfoBean!!.isAllowBackPressed
    }

    /**
     * Applies every nav-bar field from the page info in a single chain. The bottom spacer is shown
     * only when the page is neither full screen nor has a hidden nav bar.
     */
    private fun updateNavBarParams(bridgePageInfoBean: BridgePageInfoBean) {
        val barConfig = bridgePageInfoBean
        AppLog.logInfo("----info:$barConfig")

        mBinding.navBar.visibility =
            if (bridgePageInfoBean.isNavBarHidden) View.GONE else View.VISIBLE
        mBinding.navBar.setBackCloseSpacing(bridgePageInfoBean.closeItemSpacing) // 左边按钮和两端的间距
            .setCustomItemSpacing(bridgePageInfoBean.customItemSpacing) // 右边按钮和两端的间距
            .setCustomItemTextSize(bridgePageInfoBean.navBarBtnTextSize) // 右边按钮文字大小
            .setCustomItemTinkerColor(bridgePageInfoBean.navBarTintColor) // 右边按钮颜色
            .setTinkerColor(bridgePageInfoBean.navBarTintColor) // 左边按钮颜色
            .setBackText(bridgePageInfoBean.backBtnTitle) // 返回按钮文案
            .setBackTextVisibility(!TextUtils.isEmpty(bridgePageInfoBean.backBtnTitle)) // 返回按钮文案的可见性
            .setBackTextSize(bridgePageInfoBean.navBarBtnTextSize) // 返回按钮文案大小
            .setBackIconVisibility(bridgePageInfoBean.isShowBack) // 返回按钮的可见性
            .setCloseIconVisibility(bridgePageInfoBean.isShowClose)  // 关闭按钮的可见性
            .setTitleText(bridgePageInfoBean.titleText) // 标题文案
            .setTitleTextSize(bridgePageInfoBean.titleTextSize) // 标题文案大小
            .setTitleTextColor(bridgePageInfoBean.titleTextColor) // 标题文案颜色
            .setMoreIconVisibility(bridgePageInfoBean.isShowMore)  // 更多按钮的可见性
            .setBarBackgroundColor(bridgePageInfoBean.navBarBgColor) // 导航条背景色
            .setStatusBarColor(bridgePageInfoBean.statusBarBgColor) // 状态栏背景色
            .setShowStatusBar(bridgePageInfoBean.isShowStatusBar && bridgePageInfoBean.isFullScreen) // 状态栏显隐/样式
            .setLeftControlVisibility(bridgePageInfoBean.isShowLeftMenu)
            .setRightControlVisibility(bridgePageInfoBean.isShowRightMenu)

        // 底部占位
        mBinding.spaceHeight.visibility =
            if (!bridgePageInfoBean.isFullScreen && !bridgePageInfoBean.isNavBarHidden) View.VISIBLE else View.GONE
    }


    override fun captureView(fullScreen: Boolean): Bitmap? {
        // Full capture draws the whole WebView content, with the height scaled by the last zoom.
        // For example, a content height of 2000 at scale 1.5 gives a 3000-pixel-tall bitmap.
        // RGB_565 keeps no alpha.
        if (fullScreen) {
            // 完整截屏: 高度按当前缩放比例放大
            val bitmap = Bitmap.createBitmap(
                mSourceView!!.width, (mSourceView!!.contentHeight * mNewScale).toInt(), Bitmap.Config.RGB_565
            )
            // Throws if the WebView has not been built.
            mSourceView!!.draw(Canvas(bitmap))
            return bitmap
        } else {
            // 通过 decorView 绘制整个 window
            val decorView = if (mSourceView != null) activity?.window?.decorView else null
            // Window capture draws the activity's decor view, and returns null when there is no
            // WebView or no window.
            return decorView?.run {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                draw(Canvas(bitmap))
                bitmap
            }
        }
    }

    // ---- ui init end

    open fun initListener() {


        mBinding.navBar.setOnBackClickListener {
            // Back goes back in the bridge history when it has entries; otherwise it finishes the
            // activity like the close button does.
            val canGoBack = mBridgeWeb?.history?.run {
                !isEmpty()
            } ?: false

            if (canGoBack) {
                goBack()
            } else {
                close()
            }
        }.setOnCloseClickListener {
            close()
        }.setLeftMenuClickListener { _, item ->
            eventController().dispatchEvent(
                this, "onNavBarLeftItemClick", JsCallbackHandler.toJson(mapOf("tag" to item.tag))
            )
        }.setRightMenuClickListener { _, item ->
            eventController().dispatchEvent(
                this, "onNavBarRightItemClick", JsCallbackHandler.toJson(mapOf("tag" to item.tag))
            )

        }.setOnMoreClickListener {
            // The More button has no native menu; it asks the page to show its own toolbar menu,
            // passing an empty JSON object.
            val toolbarMenuFunction = "showToolbarMenu"
            mBridgeFunctionDisposer.bridge?.callJs(toolbarMenuFunction, null, JSONObject().toString())
        }


        // Observers are registered last, after listeners exist, so the first posted config styles
        // a nav bar that is already wired.
        initObserves()
    }

    override fun goBack(): Boolean {
        return mBridgeWeb?.goBack() ?: false
    }

    fun close() {
        // Skips finish() when the activity is already finishing or gone.
        activity?.takeIf { !it.isFinishing }?.finish()
    }

    // ---- custom inject

    override fun reload() {
        mBridgeWeb?.run {
            httpBridge?.reload()
        }
    }

    /**
     * Always accepts the data and reports success.
     */
    override fun setResumeData(data: Any?): Boolean {
        mResumeParam = data
        return true
    }


    override fun pagePath(): String? {
        return mSourceView?.url
    }

    override fun getResumeData(): Any? {
        return mResumeParam
    }

    /**
     * Copies "tab_data" from a new intent into the arguments, so the next updateResumeData can
     * deliver it.
     */
    override fun updateArgumentsAppendResumeData(intent: Intent?) {
        if (intent?.hasExtra("tab_data") == true) {
            arguments?.putString(
                "tab_data", intent.getStringExtra(
                    "tab_data"
                )
            )
        }
    }

    override fun getNavigationBar(): DGNavigationBar {
        return mBinding.navBar
    }


    override fun updateResumeData() {
        arguments?.getString("tab_data")?.let { str ->
            AppLog.logDebug("switchTab updateResumeData---> $str")
            // Malformed "tab_data" makes JSONObject throw here; the value is expected to be an
            // object with "tag" and "data".
            val data = JSONObject(str)

            // Delivered only to the tab whose pageId equals "tag", and then cleared so it is
            // delivered once. For example, {"tag":"home","data":{…}} on page "home" sets
            // mResumeParam to the inner data; other pages keep it for later.
            if (TextUtils.equals(data.optString("tag"), pageConfig().pageInfoBean!!.pageId)) {
                AppLog.logDebug("switchTab ---> 命中, 设置数据 ${data.opt("data")}")
                mResumeParam = data.opt("data")
                arguments?.putString("tab_data", null)
            } else {
                AppLog.logDebug("switchTab ---> 未命中, 设置数据 ${data.opt("data")}")
            }
        }
    }


    override fun getExtra(extraKey: String): Any? {
        return bridgePageModelProvider.getPageParam(extraKey)
    }

    override fun updateArguments(bundle: Bundle?) {
        // Replaces the arguments outright; only a new "open_url" causes a load.
        arguments = bundle

        bundle?.run {
            val url = getString("open_url")
            if (url != null) {
                mBridgeWeb?.httpBridge?.loadUrl(url)
            }
        }
    }

    override fun sourceHost(): String {
        // Computed on first call from BridgeConstant and cached; the settings object uses it to
        // look up the per-host config.
        if (TextUtils.isEmpty(mSourceHost)) {
            mSourceHost = BridgeConstant.getUserAgentTag()
        }
        return mSourceHost
    }

    override fun isScreenOrientationState(): Boolean {
        // Returns false while a custom full-screen view, such as video, is showing.
        return mBridgeWeb?.fullscreen?.isCustomViewShowing != true
    }

    override fun getBridgeJSExecutor(): BridgeContext {
        return mBridgeJSExecutor
    }


    /**
     * Index i of keys, ivs and files belongs to one script kind; mBridgeJSExecutor depends on all
     * three arrays staying the same length and order.
     */
    val keys: Array<ByteArray> = arrayOf(
        BridgeKeyStore.getBridgeKey(), BridgeKeyStore.getApiKey(), BridgeKeyStore.getRuntimeKey()
    )
    val ivs: Array<ByteArray> = arrayOf(
        BridgeKeyStore.getBridgeIv(), BridgeKeyStore.getApiIv(), BridgeKeyStore.getRuntimeIv()
    )
    val files: Array<String> = arrayOf(
        JsScripts.jsBridgeScript, JsScripts.runtimeScript, JsScripts.bridgeScript
    )


    private val mWebViewClient: DefaultBase = object : DefaultBase() {
        override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
            // Runs after the new URL has entered history, so clearing here drops the restored
            // entries but keeps the page just loaded.
            if (mClearHistoryOnce) {
                view.clearHistory()
                mClearHistoryOnce = false
            }
        }

        // After each load, bridge scripts are injected again. The history index is recorded, page
        // info is updated from the URL, and refresh() redraws the nav bar through the observer.
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            AppLog.logDebug("$TAG, onPageFinished: $url")
            mBridgeFunctionDisposer.injectScripts()
            bridgePageModelProvider.currentPageId = currentPageIndex
            mCurrentPageIndex = currentPageIndex


            bridgePageModelProvider.currentPageConfig
                .run {
                    pageInfoBean!!.pageUrl = url
                    pageInfoBean!!.pageHost = Uri.parse(url).host
                    // The close icon appears once the WebView has history to go back through.
                    pageInfoBean!!.isShowClose = view.canGoBack()
                    pageInfoBean!!.isShowMore = DGServiceManager.get(IDGConfigService::class.java)
                        ?.isShowMoreMenu(url) ?: false

                    this
                }
                .apply {
                    refresh(this)
                }
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)


            AppLog.logDebug("$TAG, onPageStarted: $url")

            // Shows the close icon early, before onPageFinished recomputes it, when the page is
            // not the first in history.
            if (currentPageIndex > 0 || view.canGoBack()) mBinding.navBar.setCloseIconVisibility(
                true
            )

            // Injects scripts at start as well as at finish, so the bridge exists while the page
            // runs.
            mBridgeFunctionDisposer.injectScripts()
        }

        override fun onReceivedError(
            view: WebView?, request: WebResourceRequest, error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            AppLog.logWarn(
                "$TAG onReceivedError, error = ${error?.errorCode}, ${error?.description}, r = ${request.url}, isForMainFrame = ${request.isForMainFrame}"
            )
            // Only main-frame failures replace the page with the error page, using -1 when no
            // error object is given; failed subresources are only logged.
            if (request.isForMainFrame && request.url != null) {
                onPageError(
                    error?.errorCode ?: -1, error?.description?.toString(), request.url.toString()
                )
            }
        }

        override fun onReceivedHttpError(
            view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            AppLog.logDebug("$TAG onReceivedHttpError r = ${request?.url}, e = ${errorResponse?.statusCode}")
        }

        // Any SSL error cancels the load, and super is not called.
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            AppLog.logWarn("$TAG onReceivedSslError, error = ${error?.url}, ${error?.toString()}")
            // 证书校验失败时不继续加载
            handler?.cancel()
        }

        override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
            AppLog.logDebug("$TAG onScaleChanged, oldScale = $oldScale, newScale= $newScale")
            super.onScaleChanged(view, oldScale, newScale)
            mNewScale = newScale
        }

        @RequiresApi(api = 24)
        override fun shouldOverrideUrlLoading(
            view: WebView, request: WebResourceRequest
        ): Boolean {
            AppLog.logDebug("$TAG shouldOverrideUrlLoading r = ${request.url}")
            // handleUrl decides first; returning true stops the WebView from loading the URL
            // itself.
            if (handleUrl(request.url.toString())) return true

            AppLog.logDebug("$TAG shouldOverrideUrlLoading default r = ${request.url}")
            return super.shouldOverrideUrlLoading(view, request)
        }

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            AppLog.logDebug("$TAG shouldOverrideUrlLoading url = $url")
            if (handleUrl(url)) return true
            AppLog.logDebug("$TAG shouldOverrideUrlLoading default url = $url")
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun shouldInterceptRequest(
            view: WebView?, request: WebResourceRequest?
        ): WebResourceResponse? {
            AppLog.logDebug("$TAG shouldInterceptRequest r = ${request?.url}")
            // A null request becomes an empty URL, which then goes through the media-service
            // scheme check.
            val url: String = request?.url?.toString() ?: ""
            val mediaService = DGServiceManager.requiredGet(IDGMediaService::class.java)
            // URLs in the media service's custom scheme are served from the local file it maps
            // them to, with a MIME type guessed from the file extension.
            if (mediaService.isCustomScheme(url)) {
                AppLog.logDebug("$TAG shouldInterceptRequest url = $url")
                try {
                    val path = mediaService.toFilePath(url)
                    return WebResourceResponse(
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path)), "UTF-8", FileInputStream(File(path))
                    )
                } catch (e: Exception) {
                    // If the mapping or file open fails, the request falls through to the default
                    // handling below.
                    AppLog.logException(e, "$TAG url convert to webSource fail, " + e.message)
                }
            }

            // Hands over to the base class's URL-string overload rather than the request overload.
            return super.shouldInterceptRequest(view, request?.url?.toString())
        }

        @Deprecated("Deprecated in Java")
        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            AppLog.logDebug("$TAG shouldInterceptRequest url = $url")
            val mediaService = DGServiceManager.requiredGet(IDGMediaService::class.java)
            if (mediaService.isCustomScheme(url)) {
                AppLog.logDebug("$TAG shouldInterceptRequest url = $url")
                try {
                    val path = mediaService.toFilePath(url)
                    return WebResourceResponse(
                        MimeTypeMap.getFileExtensionFromUrl(path), "UTF-8", FileInputStream(File(path))
                    )
                } catch (e: Exception) {
                    AppLog.logException(e, "$TAG url convert to webSource fail, " + e.message)
                }
            }

            return super.shouldInterceptRequest(view, url)
        }

        /**
         * 处理 `url`: 落地页链接、被拦截的链接及可路由的链接
         */
        fun handleUrl(url: String): Boolean {
            // Handling order: a landing URL that is not a native link is loaded, or shows the
            // error page if intercepted. Next, intercepted URLs show the 401 error page. Next,
            // routable URLs go to the router. Otherwise false is returned and the WebView loads
            // the URL.
            val out = DGSchemeHelper.getLandingUrl(url)
            var handle = false
            val service = DGServiceManager.get(IDGConfigService::class.java)
            if (!TextUtils.isEmpty(out) && !DGSchemeHelper.isNativeUrl(url)) {
                if (service != null && service.isInterceptUrl(out)) {
                    onPageError(401, "", out)
                } else mBridgeWeb?.httpBridge?.loadUrl(out!!)
                return true
            }


            // 拦截部分链接
            if (service?.isInterceptUrl(url) == true) {
                // Blocked URLs still count as handled, so the WebView never loads them.
                onPageError(401, "", url)
                return true
            }


            // A URL that the scheme helper can turn into a router request opens native navigation
            // with its bundle instead.
            DGSchemeHelper.buildRouterRequest(url, null)?.build()?.also {
                DGRouter.with(context()).url(it.uri.toString()).putAll(it.bundle).forward()
                handle = true
            }
            return handle
        }
    }

    private val mWebChromeClient: DefaultChromeClient = object : DefaultChromeClient() {

        override fun onJsPrompt(
            view: WebView, url: String, message: String?, defaultValue: String, result: JsPromptResult
        ): Boolean {
            // The bridge answers prompts it recognizes, and the page receives that string as the
            // prompt result; other prompts go to the default client.
            val out = message?.let { mBridgeFunctionDisposer.bridge?.handlePrompt(it, defaultValue) }
            if (out != null) return result.run {
                confirm(out)
                true
            }

            return super.onJsPrompt(view, url, message, defaultValue, result)
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            AppLog.logDebug("$TAG onProgressChanged: ${view?.url}, p = $newProgress")
        }

        override fun onReceivedTitle(view: WebView, title: String?) {
            super.onReceivedTitle(view, title)

            bridgePageModelProvider.currentPageId = currentPageIndex
            // Only the file name, dg_yss_error.html, is compared, so a title containing it counts
            // as the built-in error page.
            val fileName =
                "file:///android_asset/bratetia/html/dg_yss_error.html".substringAfterLast("/")
            AppLog.logDebug("$TAG, onReceivedTitle: $title")
            // On the error page the title is cleared, in both the model and the nav bar.
            if (!title.isNullOrEmpty() && title.contains(fileName)) {
                bridgePageModelProvider.currentPageConfig.pageInfoBean!!.titleText = null

                mBinding.navBar.setTitleText(null)
            } else {
                // Other titles are resolved from the raw title and the current URL, then stored in
                // the model and shown in the nav bar.
                BridgeHelper.resolveTitle(
                    title, view.url ?: ""
                ).run {
                    bridgePageModelProvider.currentPageConfig.pageInfoBean!!.titleText = this
                    mBinding.navBar.setTitleText(this)
                }
            }

        }
    }
}
