/*
 * Shows the page whose URL arrives in the open_url extra inside a WebView, with a progress bar and
 * a nav-bar title that follows the page title. start() builds the launch intent. Both the chrome
 * client and the page client feed titles through updateTitle. Back first walks the WebView
 * history, and the lifecycle callbacks pause, resume and destroy the WebView together with its
 * timers.
 */
package com.bratetia.module.launcher.view

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.base.BaseCommonActivity
import com.bratetia.module.bridge.R
import com.bratetia.module.launcher.databinding.LauncherActivityPrivacyBinding

/**
 * 隐私政策页面
 */
class PrivacyActivity : BaseCommonActivity<LauncherActivityPrivacyBinding>() {

    /**
     * Leaves the title blank when it looks like an address rather than a name: it starts with an
     * http, https or file scheme, or the page URL ends with it (for example a title equal to the
     * URL's last path segment).
     */
    fun updateTitle(title: String, url: String) {
        if (url.endsWith(title) || title.startsWith("http://") || title.startsWith("https://") || title.startsWith(
                "file://"
            )
        ) {
            mBinding.navBar.setTitleText("")
        } else {
            mBinding.navBar.setTitleText(title)
        }
    }

    /**
     * Sets up the back button, WebView settings and clients, and only then loads the URL, so the
     * first page's progress and title reach the handlers.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        super.initView()
        mBinding.navBar.
        setBackIconVisibility(true).setOnBackClickListener {
            onBackPressed()
        }
        with(mBinding.webView.settings) {
            javaScriptEnabled = true
            builtInZoomControls = false
            cacheMode = WebSettings.LOAD_DEFAULT
            // HTTPS pages may load HTTP subresources. File URLs can be opened, but their scripts
            // cannot read other files or other origins.
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            textZoom = 100
            databaseEnabled = true
            loadsImagesAutomatically = true
            blockNetworkImage = false
            allowFileAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            javaScriptCanOpenWindowsAutomatically = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = false
            useWideViewPort = false
            domStorageEnabled = true
            defaultTextEncodingName = "utf-8"
            setSupportZoom(true)
            setSupportMultipleWindows(false)
            setNeedInitialFocus(true)
            setGeolocationEnabled(true)
        }
        mBinding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                mBinding.progressBar.setWebProgress(newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                super.onReceivedTitle(view, title)
                // A null view.url becomes the string "null" here, so the endsWith check compares
                // against that.
                updateTitle(title ?: "", view.url.toString())
            }
        }

        // WebviewClient
        mBinding.webView.webViewClient = object : WebViewClient() {
            // Re-applies the title when loading ends, using the view's current title, or an empty
            // one if none is reported.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                updateTitle(view?.title ?: "", url ?: "")
            }
        }

        // With no extra, nothing is loaded and the page stays blank.
        intent?.getStringExtra(EXTRA_OPEN_URL)?.let {
            mBinding.webView.loadUrl(
                it
            )
        }
        mBinding.progressBar.setColor(
            DGResource.getTypeValueColor(
                this,
                R.attr.dg_ui_progress_color
            )
        )
    }

    override fun onBackPressed() {
        if (this@PrivacyActivity.mBinding.webView.canGoBack()) {
            this@PrivacyActivity.mBinding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // pauseTimers is process-wide, so timers are resumed before destroy to avoid leaving other
        // WebViews in the app paused.
        super.onDestroy()
        mBinding.webView.run {
            resumeTimers()
            destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        mBinding.webView.run {
            onPause()
            // Pauses JavaScript timers for every WebView in the process; onResume undoes this.
            pauseTimers()
        }
    }

    override fun onResume() {
        super.onResume()
        mBinding.webView.run {
            onResume()
            resumeTimers()
        }
    }

    companion object {
        // OpenParam
        const val EXTRA_OPEN_URL = "open_url"

        @JvmStatic
        fun start(context: Context, url: String) {
            val intent = Intent(context, PrivacyActivity::class.java)
            intent.putExtra(EXTRA_OPEN_URL, url)
            // An Application context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is
            // required there; activity contexts launch into their own task.
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
