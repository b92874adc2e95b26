/*
 * Module startup hook that starts the push notifier and restarts it whenever the bridge posts a
 * new push configuration. Each JSONArray posted on "bridge_home_push_config" is joined into one
 * string using the notifier's separator. That string and the element count are stored in scope
 * storage under keys supplied by PushNotifier, and then start is run again. Because the observer
 * uses observeForever, it is not tied to any lifecycle owner.
 */
package com.bratetia.module.push

import android.app.Application
import com.blankj.utilcode.util.AppUtils
import com.bratetia.library.livebus.LiveEventBus
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.library.storage.DGStorage
import com.bratetia.module.base.BaseModuleProvider
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.HandlerUtil
import com.ixdario.fido.client.core.PushNotifier
import com.ixdario.fido.client.core.PushUtil
import org.json.JSONArray

@ModuleAppAnno
class DGPushModuleProvider : BaseModuleProvider() {

    override fun onCreate(app: Application) {
        super.onCreate(app)
        if (AppUtils.isAppDebug()) {
            StringBuilder().append("onCreate: ").append(PushUtil.getInfo())

        }
        PushNotifier.start(app)
        LiveEventBus.get<JSONArray>("bridge_home_push_config").observeForever {
            AppLog.logDebug("$TAG, receive ip change push restart")
            // Example: ["a","b","c"] with separator S gives "aSbSc" and size "3". An empty array
            // stores "" and "0".
            var alias = ""
            val length = it.length()
            for (i in 0 until length) {
                alias += it[i]
                // The separator goes only between elements, never after the last one.
                if (i < it.length() - 1) {
                    alias += PushNotifier.getSeparator()
                }
            }
            // The size is stored as a string alongside the joined text.
            DGStorage.scopeStorage.put(PushNotifier.getConfigKey(), alias)
            DGStorage.scopeStorage.put(PushNotifier.getConfigSizeKey(), it.length().toString())
            // Both storage writes finish before the restart is posted, which happens 1500 ms later
            // on the handler.
            HandlerUtil.postDelayed(1500L) {
                PushNotifier.start(app)
            }
        }
    }

    override fun onMainProcessCreate(app: Application) {
        super.onMainProcessCreate(app)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        const val TAG = "BRINOMEX-DGPush"
    }

}
