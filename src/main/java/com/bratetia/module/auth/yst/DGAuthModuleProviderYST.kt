/*
 * Keeps login state in step with the bridge's login and logout broadcasts, registering both
 * observers when the main process is created. A login event carries the uid, which is written to
 * LoginSession, the YST auth service, scoped storage and the stats reporter's extra; a logout
 * event sets those four back to null and also clears the LoginSession state.
 */
package com.bratetia.module.auth.yst

import android.app.Application
import com.bratetia.library.livebus.LiveEventBus
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.storage.DGStorage
import com.bratetia.module.base.BaseModuleProvider
import com.bratetia.module.base.service.IDGAuthYSTService
import com.ixdario.fido.client.core.LoginSession
import com.ixdario.fido.client.core.StatsReporter

@ModuleAppAnno
class DGAuthModuleProviderYST : BaseModuleProvider() {

    override fun onMainProcessCreate(app: Application) {
        super.onMainProcessCreate(app)

        // 登录事件
        LiveEventBus.get<String>("bridge_auth_login").observeForever {
            LoginSession.getInstance().setUid(it)
            DGServiceManager.get(IDGAuthYSTService::class.java)?.uid = it

            // 保存uid
            DGStorage.getScopeStorage().saveUid(
                uid = it,
            )

            // 重新设置track的extra参数
            StatsReporter.getInstance().setExtra(it)
        }

        // 登出事件
        LiveEventBus.get<Boolean>("bridge_auth_logout").observeForever {

            LoginSession.getInstance().setUid(null)
            StatsReporter.getInstance().setExtra(null)
            LoginSession.getInstance().setState(null)
            DGServiceManager.get(IDGAuthYSTService::class.java)?.uid = null

            // 清空uid
            DGStorage.getScopeStorage().saveUid(
                uid = null,
            )
        }
    }
}
