/*
 * Answers the getSystemInfo bridge call with one map of device, app, permission, location and
 * session details. Fixed values such as brand, model, screen size, language and OS release are
 * filled once when the instance is created. Each createResult call then writes its per-call
 * entries into that same map and returns it as the success payload. Entries from the launch
 * service are written only while that service is registered, and because the map is reused, values
 * from an earlier call stay in it if the service later goes missing.
 */
package com.ixdario.fido.client.core

import android.Manifest
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGAuthService
import org.json.JSONObject

class SystemInfoFunction : BridgeFunction<JSONObject> {

    override fun getId(): String {
        return "getSystemInfo"
    }

    /**
     * Every call writes into this one map. Screen height and width are pixels divided by density
     * and then truncated, so 2400 px at density 3.0 gives 800.
     */
    private val systemInfo: MutableMap<String, Any?> =
        mutableMapOf<String, Any?>(
            "brand" to android.os.Build.BRAND,
            "rom" to RomUtils.getRomInfo().name,
            "model" to android.os.Build.MODEL,
            "clientVersion" to "${AppUtils.getAppVersionName()}(${AppUtils.getAppVersionCode()})",
            "screenHeight" to (ScreenUtils.getScreenHeight() / ScreenUtils.getScreenDensity()).toInt(),
            "screenWidth" to (ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity()).toInt(),
            "pixelRatio" to ScreenUtils.getScreenDensity(),
            "language" to LanguageUtils.getSystemLanguage()?.toLanguageTag(),
            "system" to "Android ${android.os.Build.VERSION.RELEASE}",
        )

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        val launchService = DGServiceManager.get(BridgeSystemService::class.java)
        if (launchService != null) {
            systemInfo.put("launchFrom", launchService.launchFromCode)
            systemInfo.put("isFirstLaunch", launchService.isFirstLaunch)
            systemInfo.put("environment", launchService.environment())
            systemInfo.put("sessionId", launchService.sessionId)
            systemInfo.put("channel", ChannelInfo.getChannel())
            systemInfo.put("installChannel", ChannelInfo.getChannel())
            systemInfo.put("promotionChannel", launchService.promotionChannel())
            systemInfo.put(
                "microphoneAuthorized",
                PermissionUtils.isGranted(
                    Manifest.permission.RECORD_AUDIO,
                )
            )
            systemInfo.put(
                "locationAuthorized",
                PermissionUtils.isGranted(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                )
            )
            systemInfo.put(
                "storageAuthorized",
                PermissionUtils.isGranted(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
        }

        // Window size comes from the host view in the same density-independent units, and with no
        // view both entries become 0.
        systemInfo["windowHeight"] =
            (((source.uiController().sourceView()?.height ?: 0) / ScreenUtils.getScreenDensity()).toInt())
        systemInfo["windowWidth"] =
            (((source.uiController().sourceView()?.width ?: 0) / ScreenUtils.getScreenDensity()).toInt())
        systemInfo["notificationAuthorized"] = NotificationUtils.areNotificationsEnabled()
        // Null when no auth service is registered.
        systemInfo["uid"] =
            DGServiceManager.get(IDGAuthService::class.java)
                ?.uid
        systemInfo["deviceId"] = DeviceUtils.getUniqueDeviceId()
        systemInfo["mem"] = MemInfoReader.getTotalMemory().toInt()
        systemInfo["ip"] = StatsReporter.getInstance().ipv4
        systemInfo["ipv6"] = StatsReporter.getInstance().ipv6
        val coordinate = LocationClient.getInstance().getLastKnownLocation()
        // lbs is a "latitude,longitude" string, or null when there is no last known location or it
        // has no latLng.
        val lbs: String? = if (coordinate?.latLng != null) {
            // Coordinates already in gcj02 are formatted directly; wgs84 ones, and a fix with no
            // type (GPS gives wgs84), go through the GCJ-02 conversion first.
            if (coordinate.cootType == "gcj02") {
                "${coordinate.latLng?.latitude},${coordinate.latLng?.longitude}"
            } else {
                val mapCoordinate: GcjLatLng = WgsLatLng(coordinate.latLng.latitude, coordinate.latLng.longitude).toGcj()
                "${mapCoordinate.latitude},${mapCoordinate.longitude}"
            }
        } else {
            null
        }
        systemInfo["lbs"] = lbs
        // The shared map itself is returned, so later calls change the same object that this
        // result refers to.
        return BridgeResult.success(
            systemInfo
        )
    }
}
