package com.ixdario.fido.client.core

import android.Manifest
import com.blankj.utilcode.util.PermissionUtils
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGAuthService
import org.json.JSONObject

class SystemInfoFunction : BridgeFunction<JSONObject> {

    override fun getId(): String {
        return "getSystemInfo"
    }

    /**
     * This map is built once and returned on every call, so keys set in an earlier call stay in
     * it.
     */
    private val systemInfo: MutableMap<String, Any?> =
        mutableMapOf<String, Any?>(
            "brand" to android.os.Build.BRAND,
            "rom" to com.blankj.utilcode.util.h.c().d(),
            "model" to android.os.Build.MODEL,
            "clientVersion" to "${com.blankj.utilcode.util.b.C()}(${com.blankj.utilcode.util.b.A()})",
            "screenHeight" to (ScreenUtils.getScreenHeight() / ScreenUtils.getScreenDensity()).toInt(),
            "screenWidth" to (ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity()).toInt(),
            "pixelRatio" to ScreenUtils.getScreenDensity(),
            "language" to com.blankj.utilcode.util.e.i()?.toLanguageTag(),
            "system" to "Android ${android.os.Build.VERSION.RELEASE}",
        )

    override fun handle(source: BridgeSource, param: JSONObject): BridgeResult? {
        val launchService = DGServiceManager.get(LaunchService::class.java)
        // Launch, channel and permission keys are added only when a LaunchService is available.
        if (launchService != null) {
            systemInfo.put("launchFrom", launchService.launchFromCode)
            systemInfo.put("isFirstLaunch", ChannelInfo.isFirstLaunch())
            systemInfo.put("environment", launchService.environment())
            systemInfo.put("sessionId", launchService.sessionId)
            systemInfo.put("channel", ChannelInfo.getChannel())
            systemInfo.put("installChannel", ChannelInfo.getChannel())
            systemInfo.put("promotionChannel", ChannelInfo.getPromotionChannel())
            systemInfo.put(
                "microphoneAuthorized",
                PermissionUtils.z(
                    Manifest.permission.RECORD_AUDIO,
                )
            )
            systemInfo.put(
                "locationAuthorized",
                PermissionUtils.z(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                )
            )
            systemInfo.put(
                "storageAuthorized",
                PermissionUtils.z(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
        }

        // A missing source view gives 0 for both window dimensions.
        systemInfo["windowHeight"] =
            (((source.uiController().sourceView()?.height ?: 0) / ScreenUtils.getScreenDensity()).toInt())
        systemInfo["windowWidth"] =
            (((source.uiController().sourceView()?.width ?: 0) / ScreenUtils.getScreenDensity()).toInt())
        systemInfo["notificationAuthorized"] = com.blankj.utilcode.util.g.a()
        systemInfo["uid"] =
            DGServiceManager.get(IDGAuthService::class.java)
                ?.uid
        systemInfo["deviceId"] = com.blankj.utilcode.util.d.o()
        // toInt drops any fractional part of the size.
        systemInfo["mem"] = MemoryUtils.getMemorySize().toInt()
        systemInfo["ip"] = StatsReporter.getInstance().ipV4
        systemInfo["ipv6"] = StatsReporter.getInstance().ipV6
        val coordinate = LocationManager2.getInstance().lastKnownLocation
        val lbs: String? = if (coordinate != null) {
            // Coordinates already in wgs84 are formatted directly; any other type goes through
            // LatLngCoordinate first.
            if (coordinate.cootType == "wgs84") {
                "${coordinate.latLng?.latitude},${coordinate.latLng?.longitude}"
            } else {
                val mapCoordinate: MapCoordinate = LatLngCoordinate(coordinate.latLng)
                "${mapCoordinate.latitude},${mapCoordinate.longitude}"
            }
        } else {
            // With no known location, lbs is set to null rather than the key being removed.
            null
        }
        systemInfo["lbs"] = lbs
        return BridgeResult.success(
            systemInfo
        )
    }
}
