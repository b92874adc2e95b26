/*
 * Picks an SDK mobile audio route for a call and passes it to the terminal SDK's call manager
 * through one lazily created shared instance. selectRoute sends a video call with no headset to
 * the loudspeaker and every other call to the default route. resolveRoute prefers a stored user
 * setting over that choice, and every path ends in applyAudioRoute.
 */
package com.bratetia.module.hwlink.manager

import com.ixdario.fido.client.core.HwCloudLogger
import com.huawei.ecterminalsdk.base.TsdkMobileAuidoRoute
import com.huawei.ecterminalsdk.models.TsdkManager

open class SwitchAudioRouteManager {
    companion object {

        /**
         * Built once, on first access and under a lock, so getInstance and instanceLazy return the
         * same object.
         */
        private val instance: Lazy<SwitchAudioRouteManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SwitchAudioRouteManager() }
        fun getInstance(): SwitchAudioRouteManager = instance.value

        val instanceLazy: SwitchAudioRouteManager
            get() = instance.value
    }

    var video = false // 是否为视频通话
    lateinit var userSettingAudioRoute: TsdkMobileAuidoRoute
    var headsetConnected = false // 耳机是否已连接
    var forceSpeaker = false

    var useUserRoute = false

    var audioRoute = TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_DEFAULT


    private val loudspeakerRoute = TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER
    private val defaultRoute = TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_DEFAULT
    private val videoRoute = loudspeakerRoute
    var autoRouteEnabled = true


    /**
     * Evaluated once at construction, while both flags are still false, so it starts false and
     * does not follow later changes to them.
     */
    var routeApplied = forceSpeaker || headsetConnected

    // 将整型路由值映射为 SDK 音频路由
    fun toAudioRoute(route: Int): TsdkMobileAuidoRoute {
        // Unknown codes fall back to the default route; for example, 3 gives earpiece, while -1 or
        // 5 gives default.
        return when (route) {
            0 -> TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_DEFAULT
            1 -> TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER
            2 -> TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_BLUETOOTH
            3 -> TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_EARPIECE
            4 -> TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_HEADSET
            else -> TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_DEFAULT
        }
    }


    /**
     * Stores isVideo in video first. Then (headset true, any video flag) gives default, (false,
     * true) gives loudspeaker and (false, false) gives default.
     */
    fun selectRoute(headsetState: Boolean, isVideo: Boolean): Boolean {
        video = isVideo
        return if (headsetState) {
            applyAudioRoute(defaultRoute)
        } else if (isVideo) {
            applyAudioRoute(videoRoute)
        } else {
            applyAudioRoute(defaultRoute)
        }
    }

    /**
     * 设置音频设备
     *
     *  @param audioSwitch  音频设置，如扬声器，听筒等
     */
    fun applyAudioRoute(audioSwitch: TsdkMobileAuidoRoute): Boolean {
        HwCloudLogger.logInfo("SwitchAudioRouteManager setAudioRoute = $audioSwitch")
        var success = false
        // Returns true whenever the SDK manager exists; the outcome of setMobileAudioRoute itself
        // is not checked.
        if (TsdkManager.getInstance() != null) {
            HwCloudLogger.logInfo("切换声音路由成功+$audioSwitch")
            TsdkManager.getInstance().callManager.setMobileAudioRoute(audioSwitch)
            success = true

        } else {
            HwCloudLogger.logInfo("切换声音路由失败")
        }
        return success
    }

    fun resolveRoute(headsetState: Boolean, isVideo: Boolean, hasSetting: Boolean): Boolean {
        return if (hasSetting) {
            // Reads userSettingAudioRoute from the shared instance, not from this one; if that
            // lateinit field was never assigned there, this throws
            // UninitializedPropertyAccessException.
            getInstance().applyAudioRoute(getInstance().userSettingAudioRoute)
        } else {
            selectRoute(headsetState, isVideo)
        }
    }

    /**
     * 音频路由设置为扬声器
     */
    fun routeToLoudspeaker(): Boolean {
        return applyAudioRoute(loudspeakerRoute)

    }

}
