/*
 * Bridge handler that returns the device location as JSON. execute asks for fine and coarse
 * location permission. A grant leads to requestLocation; a denial reports PERMISSION_DENIED.
 * requestLocation checks that an activity and the system location service are available, may show
 * a dialog pointing to the settings, and then makes a single location request whose outcome goes
 * to the same callback.
 */
package com.ixdario.fido.client.core

import android.Manifest
import android.content.Context
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.library.location.model.DGLocationOption
import com.bratetia.library.uikit.dialog.DGDialogFragment
import com.bratetia.module.base.R
import com.bratetia.module.bridge.DGBridgeCode
import com.tencent.map.geolocation.TencentLocationManager
import org.json.JSONObject

class GetLocationHandler : BridgeFunction<JSONObject> {
    /**
     * Completes the callback only through the permission listener, so nothing is reported until
     * the permission request answers.
     */
    @ThreadAffinity(thread = 0)
    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        PermissionManager.withContext(source.context())
            .addPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .request(object : PermissionListener {
                override fun onGranted(permissions: List<String>?, immediateGranted: Boolean) {
                    requestLocation(source.context(), param, callback)
                }

                override fun onDenied(permissions: List<String>?, denySomeDone: Boolean) {
                    super.onDenied(permissions, denySomeDone)
                    callback.onFail(
                        DGBridgeCode.PERMISSION_DENIED.errCode,
                        DGBridgeCode.PERMISSION_DENIED.errMsg
                    )
                }
            })
    }

    private fun requestLocation(context: Context, param: JSONObject, callback: BridgeCallback) {
        // Without an activity the method returns and never calls the callback, so the caller gets
        // neither success nor failure.
        val activity = ActivityUtils.getActivityByContext(context) ?: return
        // Privacy consent is set on the Tencent location manager before any of the location calls
        // below.
        TencentLocationManager.setUserAgreePrivacy(true)
        if (!LocationSettings.isLocationEnabled(activity)) {
            // optBoolean yields false for a missing key, so by default a disabled location service
            // just fails the call.
            val showOpenSetting = param.optBoolean("showOpenSetting")
            if (!showOpenSetting) {
                callback.onFail(DGBridgeCode.PERMISSION_DENIED.errCode, "已授权但未开启定位功能")
                return
            }
            // Both buttons report the same failure, and the positive one also opens the system
            // location settings, so the call ends here and the page must ask again after the user
            // enables location.
            DGDialogFragment.create()
                .setContent(R.string.common_permission_location_format)
                .setAutoDismiss(true)
                .setNegativeButton(
                    R.string.common_permission_cancel,
                    ContextCompat.getColor(
                        context,
                        R.color.colorGray
                    )
                ) { _, _, _ -> callback.onFail(DGBridgeCode.PERMISSION_DENIED.errCode, "已授权但未开启定位功能") }
                .setPositiveButton(R.string.common_permission_setting) { _, _, _ ->
                    callback.onFail(
                        DGBridgeCode.PERMISSION_DENIED.errCode,
                        "已授权但未开启定位功能"
                    )
                    LocationSettings.openLocationSettings(context)
                }
                .build()
                .showDialog(activity, "showLocationDeniedPermissions")
            return
        }
        // One-shot request whose coordinate type is passed through unchanged from the param
        // "type".
        val option = DGLocationOption.Builder()
            .setOnceTask(true)
            .setInterval(5000)
            .setSetCoorType(param.optString("type"))
            .build()
        // Success needs both a non-null latLng and code 0; anything else, including a null result,
        // goes to the failure branch.
        LocationClient.getInstance().requestLocation(
            option
        ) { _, locationInfo ->
            if (locationInfo?.latLng != null && locationInfo.code == 0) {
                // The result object carries six keys: latitude, longitude, speed, accuracy,
                // altitude and course.
                val jsonObject = JSONObject()
                jsonObject.put("latitude", locationInfo.latLng.latitude)
                jsonObject.put("longitude", locationInfo.latLng.longitude)
                jsonObject.put("speed", locationInfo.speed)
                jsonObject.put("accuracy", locationInfo.accuracy)
                jsonObject.put("altitude", locationInfo.altitude)
                jsonObject.put("course", locationInfo.course)
                callback.onSuccess(jsonObject)
            } else {
                // Falls back to a fixed message when the location result or its reason is null.
                callback.onFail(
                    DGBridgeCode.INNER_ERROR.errCode,
                    locationInfo?.reason ?: "位置获取失败"
                )
            }
        }
    }

    override fun getId(): String = "getLocation"
}
