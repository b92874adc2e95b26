/*
 * Marked with ModuleAppAnno, this provider overrides onCreate and onDestroy with empty bodies, so
 * neither does any work.
 */
package com.bratetia.module.shortcut

import android.app.Application
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.module.base.BaseModuleProvider

@ModuleAppAnno
class DGShortcutModuleProvider : BaseModuleProvider() {

    override fun onCreate(app: Application) {

    }

    override fun onDestroy() {

    }

}
