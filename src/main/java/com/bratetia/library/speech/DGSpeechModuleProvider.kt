/*
 * Hooks the speech module into the onCreate startup callback, where SpeechBridge's class is handed
 * to p.i with false.
 */
package com.bratetia.library.speech

import android.app.Application
import com.bratetia.library.log.Logger
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.library.speech.bridge.SpeechBridge
import com.bratetia.module.base.BaseModuleProvider
import d.g.a.a.p

@ModuleAppAnno
class DGSpeechModuleProvider : BaseModuleProvider() {
    override fun onCreate(app: Application) {
        // Only Exception is caught and logged, so an Error thrown by p.i still propagates.
        try {
            p.i(SpeechBridge::class.java, false)
        } catch (e: Exception) {
            Logger.error("--->注册bridge失败:" + e.message)
        }
    }
}
