/*
 * Module entry point: when the main process starts it configures ReaderEngine and starts its
 * asynchronous init, and when modules change it hands the Application to the registered
 * IDGMediaService so that service's init runs.
 */
package com.bratetia.module.media

import android.app.Application
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.library.router.application.IModuleNotifyChanged
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.BaseModuleProvider
import com.bratetia.module.base.service.IDGMediaService
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.ReaderEngine

@ModuleAppAnno
class DGMediaModuleProvider
    : BaseModuleProvider(), IModuleNotifyChanged {


    override fun onMainProcessCreate(app: Application) {
        super.onMainProcessCreate(app)
        ReaderEngine.configure("QT9M9gDsts+yKkY5SKn5XY7JQZzT1mouTot/1sD9ZqWH92U7v01Bd3OA6zRqHtdI")
        ReaderEngine.initAsync(app){
            resultCode, args, result ->
            if (resultCode != null && 7002 == resultCode) {
                AppLog.logInfo("initEngineAsync args:$args, result:$result")
            }
        }



    }



    override fun onDestroy() {
    }

    // The service lookup may yield null, in which case the ?. call skips init entirely.
    override fun onModuleChanged(app: Application) {
        AppLog.logInfo("onModuleChanged:" + DGMediaModuleProvider::class.java.simpleName)
        (DGServiceManager.get(IDGMediaService::class.java) as IDGMediaService?)?.init(app)
    }
}
