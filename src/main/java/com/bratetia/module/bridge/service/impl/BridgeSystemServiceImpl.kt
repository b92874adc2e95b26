/*
 * Implements BridgeSystemService. The web environment comes from the registered config service,
 * and the launch source is read from and written to the StatsReporter singleton. A session id is
 * generated once per instance. The channel queries return null and isFirstLaunch always reports
 * false.
 */
package com.bratetia.module.bridge.service.impl

import com.bratetia.library.router.annotation.ServiceAnno
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGConfigService
import com.ixdario.fido.client.core.BridgeSystemService
import com.ixdario.fido.client.core.StatsReporter
import java.util.UUID

/**
 * system向bridge提供的接口底层实现
 */
@ServiceAnno(BridgeSystemService::class)
class BridgeSystemServiceImpl : BridgeSystemService {

    /**
     * 当前配置的web环境
     */
    override fun environment(): String {
        // The !! throws if the service manager returns null for IDGConfigService.
        return DGServiceManager.get(IDGConfigService::class.java)!!
            .appEnvironmentConfig.webEnv
    }

    /**
     * 安装渠道
     */
    override fun installChannel(): String? {
        return null
    }

    /**
     * 推广渠道
     */
    override fun promotionChannel(): String? {
        return null
    }

    /**
     * 是否是首次启动
     */
    override fun isFirstLaunch(): Boolean {
        return false
    }

    /**
     * 启动来源：main主页、push推送、share_h5分享
     */
    override fun getLaunchFrom(): String? {
        // The launch source is stored in StatsReporter's launchFrom, so anything else writing launchFrom
        // changes it.
        return StatsReporter.getInstance().launchFrom
    }

    /**
     * 1.主页 2.push推送 3.分享
     */
    override fun getLaunchFromCode(): Int {
        // launchFrom is Kotlin's property view of getLaunchFrom(), so it reads StatsReporter. For
        // example, "push" gives 2, while null or any unlisted string gives 0.
        return when (launchFrom) {
            "main" -> 1
            "push" -> 2
            "share_h5" -> 3
            else -> 0
        }
    }

    override fun setLaunchFrom(from: String?) {
        StatsReporter.getInstance().launchFrom = from
    }

    /**
     * Created when this instance is constructed, so each instance keeps one id for its whole
     * lifetime.
     */
    private val mSessionId: String = UUID.randomUUID().toString()

    override fun getSessionId(): String {
        return mSessionId
    }
}
