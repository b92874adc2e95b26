package com.bratetia.module.base

import android.app.Application
import com.bratetia.library.router.application.IApplicationLifecycle
import com.ixdario.fido.client.core.ProcessHelper

/**
 * Base of the module providers (@ModuleAppAnno) that the router starts with their host.
 */
open class BaseModuleProvider : IApplicationLifecycle {

    override fun onCreate(app: Application) {
        if (ProcessHelper.isMainProcess()) {
            onMainProcessCreate(app)
        }
    }

    /**
     * Runs from onCreate in the main process only.
     */
    open fun onMainProcessCreate(app: Application) {
    }

    override fun onDestroy() {
    }
}
