/*
 * Marked with ModuleAppAnno; when the main process is created it runs the base setup first, then
 * initializes ShareInitializer with the application.
 */
package com.bratetia.module.share

import android.app.Application
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.module.base.BaseModuleProvider
import com.ixdario.fido.client.core.ShareInitializer

@ModuleAppAnno
class DGShareModuleProvider : BaseModuleProvider() {
    override fun onMainProcessCreate(application: Application) {
        super.onMainProcessCreate(application)
        ShareInitializer.init(application)
    }
}
