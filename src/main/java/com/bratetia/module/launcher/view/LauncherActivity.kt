package com.bratetia.module.launcher.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.bratetia.library.base.BaseActivity
import com.bratetia.library.base.FrameworkFacade
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.router.impl.RouterErrorResult
import com.bratetia.library.router.impl.RouterResult
import com.bratetia.library.router.support.CallbackAdapter
import com.bratetia.module.base.constant.PageKey
import com.bratetia.module.launcher.viewmodel.LauncherViewModel
import com.ixdario.fido.client.core.PrivacyDialogHelper

/**
 * The app's first screen: asks for privacy consent once, then starts the SDKs and opens the home
 * page.
 */
class LauncherActivity : BaseActivity() {

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (PrivacyDialogHelper.canFetch()) {
            start()
        } else {
            PrivacyDialogHelper.show(this) { agreed -> if (agreed) start() else finish() }
        }
    }

    /**
     * After the SDKs: the launcher config and the XinChuang domain; home opens when the domain is
     * known and no launcher config shows, else after the config's countdown.
     */
    private fun start() {
        FrameworkFacade.initSdk()
        val viewModel = ViewModelProvider(this).get(LauncherViewModel::class.java)
        viewModel.launcherConfigData.observe(this) { config ->
            config?.let { handler.postDelayed({ openHome() }, it.countdown * 1000L) }
        }
        viewModel.xinChuangEmpty.observe(this) { empty -> if (empty) openHome() }
        viewModel.loadLauncherConfigList()
        viewModel.loadXinChuangConfig()
    }

    private fun openHome() {
        if (isFinishing) return
        // A link that SchemeFilterActivity handed on before the modules started: the router opens it over the home page.
        // The launcher closes when the route ends, whatever the link's route answers (home is open by then).
        val link = intent.getStringExtra("open_url")
        (if (link.isNullOrEmpty()) DGRouter.with(this).host(PageKey.Bridge.module)
            .path(PageKey.Bridge.ACTIVITY_BRIDGE_HOME) else DGRouter.with(this).url(link))
            .forward(object : CallbackAdapter() {
                override fun onEvent(result: RouterResult?, errorResult: RouterErrorResult?) = finish()
            })
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
