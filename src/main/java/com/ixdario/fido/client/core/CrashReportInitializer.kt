/*
 * Connects the app's crash-report interface to the Bugly CrashReport SDK. initCrash builds an
 * optional Bugly UserStrategy from DGUserStrategy and starts reporting with the app id and the
 * app's debug flag. init then pushes device, model, channel, package and version details to
 * CrashReport. The remaining methods pass test crashes and caught exceptions through.
 */
package com.ixdario.fido.client.core

import android.content.Context
import com.bratetia.library.crash.DGUserStrategy
import com.tencent.bugly.crashreport.CrashReport

/**
 * @see CrashInitializer
 *
 * Bugly崩溃上报插件初始化
 */
class CrashReportInitializer : CrashInitializer {

    override fun init(context: Context, dgUserStrategy: DGUserStrategy) {
        val applicationContext = context.applicationContext
        // Null fields are skipped, but appVersion is passed on unconditionally.
        dgUserStrategy.deviceId?.let {
            CrashReport.setDeviceId(applicationContext, it)
        }
        dgUserStrategy.deviceModel?.let {
            CrashReport.setDeviceModel(applicationContext, it)
        }
        dgUserStrategy.appChannel?.let {
            CrashReport.setAppChannel(applicationContext, it)
        }
        dgUserStrategy.appPackage?.let {
            CrashReport.setAppPackage(applicationContext, it)
        }
        CrashReport.setAppVersion(applicationContext, dgUserStrategy.appVersion)
    }

    override fun initCrash(
        context: Context,
        strategy: DGUserStrategy?,
        appId: String,
    ) {
        // A null strategy passes null to initCrashReport. Null or blank fields are left unset on
        // the UserStrategy.
        val userStrategy = strategy?.let {
            CrashReport.UserStrategy(context).apply {
                if (!it.deviceId.isNullOrBlank()) {
                    deviceID = it.deviceId
                }
                if (!it.deviceModel.isNullOrBlank()) {
                    deviceModel = it.deviceModel
                }
                if (!it.appChannel.isNullOrBlank()) {
                    appChannel = it.appChannel
                }
                if (!it.appPackage.isNullOrBlank()) {
                    appPackageName = it.appPackage
                }
                if (!it.appVersion.isNullOrBlank()) {
                    appVersion = it.appVersion
                }
            }
        }
        CrashReport.initCrashReport(
            context,
            appId,
            com.blankj.utilcode.util.AppUtils.isAppDebug(),
            userStrategy
        )
    }

    override fun testJavaCrash() {
        CrashReport.testJavaCrash()
    }

    /**
     * A null throwable is ignored.
     */
    override fun reportException(e: Throwable?) {
        if (e != null) {
            CrashReport.postCatchedException(e)
        }
    }
}
