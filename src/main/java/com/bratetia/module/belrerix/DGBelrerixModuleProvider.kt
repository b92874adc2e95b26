/*
 * Module entry point that initialises the shared CryptoManager singleton when the main process is
 * created and shuts it down when the module is destroyed.
 */
package com.bratetia.module.belrerix

import android.app.Application

import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.module.base.BaseModuleProvider
import com.ixdario.fido.client.core.CryptoManager

@ModuleAppAnno
class DGBelrerixModuleProvider : BaseModuleProvider() {

    override fun onMainProcessCreate(app: Application) {
        super.onMainProcessCreate(app)
        CryptoManager.getInstance().init(app)
    }

    override fun onDestroy() {
        super.onDestroy()
        CryptoManager.getInstance().shutdown()
    }
}
