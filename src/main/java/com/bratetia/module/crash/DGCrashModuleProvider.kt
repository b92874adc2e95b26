/*
 * Starts crash reporting when the module is created. It installs a crash report handler, builds a
 * user strategy describing the app and device, and passes the application and the strategy to
 * CrashManager.init. The handler is set before init runs.
 */
package com.bratetia.module.crash

import android.app.Application
import android.os.Build

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.bratetia.library.crash.DGUserStrategy
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.BaseModuleProvider
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.ChannelInfo
import com.ixdario.fido.client.core.CrashManager
import com.ixdario.fido.client.core.CrashPathHelper
import com.ixdario.fido.client.core.CrashReportInitializer
import com.ixdario.fido.client.core.CrashStrategyService

@ModuleAppAnno
class DGCrashModuleProvider : BaseModuleProvider() {

  override fun onCreate(app: Application) {
    super.onCreate(app)
    // 初始化
    AppLog.logDebug("DGCrash onCreate init crash handler")
    CrashManager.getInstance().setHandler(CrashReportInitializer())
    AppLog.logDebug("user strategy start")
    val strategy = DGUserStrategy()
    // The crash path, channel, package, version, Android ID and device model are filled in only
    // when a CrashStrategyService is registered. Otherwise init receives a DGUserStrategy without
    // these values set here.
    DGServiceManager.get(
      CrashStrategyService::class.java
    )?.let {
      strategy.crashPath = CrashPathHelper.getCrashPath()
      strategy.appChannel = ChannelInfo.getChannel()
      strategy.appPackage = AppUtils.getAppPackageName()
      strategy.appVersion = AppUtils.getAppVersionName()
      strategy.deviceId = DeviceUtils.getAndroidID()
      strategy.deviceModel = Build.MODEL
    }
    AppLog.logDebug("user strategy $strategy")
    CrashManager.getInstance()
      .init(app, strategy, "YOUR_CRASH_APP_ID")
  }

  override fun onDestroy() {
    super.onDestroy()
  }
}
