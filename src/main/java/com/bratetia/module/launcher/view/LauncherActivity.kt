package com.bratetia.module.launcher.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.activity.viewModels
import com.bratetia.library.base.BaseActivity
import com.bratetia.library.base.FrameworkFacade
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.uikit.DGUIKit
import com.bratetia.module.base.constant.PageKey
import com.bratetia.module.launcher.viewmodel.LauncherViewModel
import com.bratetia.module.model.config.LauncherConfigBean
import com.ixdario.fido.client.core.PrivacyDialogHelper

/**
 * The app's first screen: asks for privacy consent once, then starts the SDKs, loads the launcher
 * and XinChuang config, shows a configured splash for its countdown and opens the home page.
 */
class LauncherActivity : BaseActivity() {

    private val viewModel: LauncherViewModel by viewModels()
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var splashView: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        splashView = ImageView(this).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        setContentView(splashView)
        if (PrivacyDialogHelper.canFetch()) {
            start()
        } else {
            PrivacyDialogHelper.show(this) { agreed -> if (agreed) start() else finish() }
        }
    }

    private fun start() {
        FrameworkFacade.initSdk()
        viewModel.xinChuangEmpty.observe(this) {
            if (viewModel.xinChuangLoaded) showSplash(viewModel.launcherConfigData.value)
        }
        viewModel.loadLauncherConfigList()
        viewModel.loadXinChuangConfig()
    }

    private fun showSplash(config: LauncherConfigBean?) {
        if (config?.image.isNullOrEmpty()) {
            openHome()
            return
        }
        DGUIKit.getInstance().imageEngine.loadImage(splashView, config!!.image)
        handler.postDelayed({ openHome() }, config.countdown * 1000L)
    }

    private fun openHome() {
        if (isFinishing) return
        DGRouter.with(this)
            .host(PageKey.Bridge.module)
            .path(PageKey.Bridge.ACTIVITY_BRIDGE_HOME)
            .forward()
        finish()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
