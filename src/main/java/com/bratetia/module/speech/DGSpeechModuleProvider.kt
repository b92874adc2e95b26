/*
 * A module provider marked with ModuleAppAnno whose onCreate hook does nothing with the
 * application it receives.
 */
package com.bratetia.module.speech

import android.app.Application

import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.module.base.BaseModuleProvider

@ModuleAppAnno
class DGSpeechModuleProvider : BaseModuleProvider() {
    override fun onCreate(app: Application) {
    }
}
