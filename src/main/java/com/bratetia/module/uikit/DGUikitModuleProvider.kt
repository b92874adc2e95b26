/*
 * Module provider marked with ModuleAppAnno; onMainProcessCreate only defers to the base class,
 * and onDestroy does nothing.
 */
package com.bratetia.module.uikit

import android.app.Application
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.module.base.BaseModuleProvider

@ModuleAppAnno
class DGUikitModuleProvider : BaseModuleProvider() {
    override fun onMainProcessCreate(app: Application) {
        super.onMainProcessCreate(app)
    }

    override fun onDestroy() {
    }

}
