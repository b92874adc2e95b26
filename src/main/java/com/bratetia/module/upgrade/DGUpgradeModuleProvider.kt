/*
 * Registered as a module provider. On main-process creation it builds one AppUpgradeViewModel and
 * hooks application-wide activity callbacks, so an update check runs whenever any activity
 * resumes.
 */
package com.bratetia.module.upgrade

import android.app.Activity
import android.app.Application
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.module.base.BaseModuleProvider
import com.bratetia.module.upgrade.viewmodel.AppUpgradeViewModel
import com.ixdario.fido.client.core.ActivityLifecycleAdapter
import com.ixdario.fido.client.core.AppLog

@ModuleAppAnno
class DGUpgradeModuleProvider : BaseModuleProvider() {

    /**
     * Assigned before the lifecycle callbacks are registered, so it is set by the time any resume
     * arrives.
     */
    private var appUpgradeViewModel: AppUpgradeViewModel? = null
    override fun onMainProcessCreate(app: Application) {
        super.onMainProcessCreate(app)
        AppLog.logInfo("DGUpgradeModuleProvider:" + DGUpgradeModuleProvider::class.java.simpleName)
        appUpgradeViewModel = AppUpgradeViewModel()

        app.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityResumed(activity: Activity) {
                // Runs on every resume, including returns from other activities, so the check
                // repeats many times per session.
                appUpgradeViewModel?.checkUpdate(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }

    override fun onDestroy() {
    }
}
