package com.bratetia.module.common.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.library.base.FrameworkFacade
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.router.impl.RouterErrorResult
import com.bratetia.library.router.impl.RouterRequest
import com.bratetia.library.router.impl.RouterResult
import com.bratetia.library.router.support.CallbackAdapter
import com.bratetia.module.base.constant.PageKey
import com.bratetia.module.common.DGSchemeHelper
import com.ixdario.fido.client.core.AppLog

/**
 * 外部链接入口: takes the app scheme's links (and the open_url of shortcuts, widgets and pushes) and
 * hands them to the router, which routes them through the common module's interceptors.
 */
open class SchemeFilterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * Whether a link of another scheme than the app's is refused.
     */
    open fun shouldFilterScheme() = true

    open fun handleIntent(intent: Intent) {
        val data = intent.data
        if (shouldFilterScheme() && data != null && !DGSchemeHelper.getAppScheme().equals(data.scheme, true)) {
            AppLog.logWarn("SchemeFilterActivity 非本应用scheme: %s", data)
            finish()
            return
        }
        val url = targetUrl(intent)
        if (url.isNullOrEmpty()) {
            ActivityUtils.startLauncherActivity()
            finish()
            return
        }
        if (FrameworkFacade.isInitialized()) {
            prepareDeal()
            dealByComponent(url)
        } else {
            handleAfterInit(intent)
        }
    }

    /**
     * When no other page of the app is open, the home page is opened first (unless with_home_page is false),
     * so that going back from the link's page lands on it.
     */
    fun prepareDeal() {
        val alone = ActivityUtils.getActivityList().none { it !== this && !it.isFinishing }
        if (alone && intent.getBooleanExtra("with_home_page", true)) {
            DGRouter.with(this).host(PageKey.Bridge.module).path("activity_bridge_main").forward()
        }
    }

    fun dealByComponent(url: String) {
        AppLog.logDebug("SchemeFilterActivity dealByComponent: $url")
        DGRouter.with(this).url(url).forward(object : CallbackAdapter() {
            override fun onSuccess(result: RouterResult) {
                finish()
            }

            override fun onError(errorResult: RouterErrorResult) {
                AppLog.logWarn("SchemeFilterActivity 路由失败 %s: %s", url, errorResult.error)
                finish()
            }

            override fun onCancel(originalRequest: RouterRequest?) {
                finish()
            }
        })
    }

    /**
     * The app has not started its modules yet (consent pending): the launcher starts it and gets the link
     * as its open_url.
     */
    fun handleAfterInit(intent: Intent) {
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            it.putExtra("open_url", targetUrl(intent))
            startActivity(it)
        }
        finish()
    }

    private fun targetUrl(intent: Intent): String? = intent.dataString ?: intent.getStringExtra("open_url")

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, SchemeFilterActivity::class.java).setAction(Intent.ACTION_VIEW)
    }
}
