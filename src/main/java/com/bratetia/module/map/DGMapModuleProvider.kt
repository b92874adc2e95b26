/*
 * Attaches the map module to the module lifecycle: bridge setup happens in onModuleChanged rather
 * than onCreate, passing MapBridge's class to p.i and logging any Exception, while onDestroy does
 * nothing and onMainProcessCreate only calls the base class.
 */
package com.bratetia.module.map

import android.app.Application
import com.bratetia.library.log.Logger
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.library.router.application.IModuleNotifyChanged
import com.bratetia.module.base.BaseModuleProvider
import com.bratetia.module.map.bridge.MapBridge
import d.g.a.a.p

@ModuleAppAnno
class DGMapModuleProvider : BaseModuleProvider(), IModuleNotifyChanged {
    override fun onDestroy() {}

    override fun onMainProcessCreate(app: Application) {
        super.onMainProcessCreate(app)
    }

    override fun onModuleChanged(app: Application) {
        Logger.debug("onModuleChanged:" + DGMapModuleProvider::class.java.simpleName)
        try {
            p.i(MapBridge::class.java, false)
        } catch (e: Exception) {
            Logger.error("--->注册bridge失败:" + e.message)
        }
    }
}
