/*
 * Sets up the shared location client when the main process starts: it is initialised with the
 * application first, and then a default listener is attached.
 */
package com.bratetia.module.location

import android.app.Application
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.module.base.BaseModuleProvider
import com.ixdario.fido.client.core.DefaultLocationListener
import com.ixdario.fido.client.core.LocationClient

@ModuleAppAnno
class DGLocationModuleProvider : BaseModuleProvider() {

    override fun onMainProcessCreate(app: Application) {
        super.onMainProcessCreate(app)

        LocationClient.getInstance().init(app)
        LocationClient.getInstance().setListener(DefaultLocationListener())
    }

    /**
     * Nothing is released when the module is destroyed.
     */
    override fun onDestroy() {

    }
}
