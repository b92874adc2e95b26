// Stand-in for the FIDO UAF client core's helpers (vendor SDK, not served).
package com.ixdario.appsdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ixdario.appsdk.DirectFidoReInfo;
import com.ixdario.appsdk.DirectFidoStatus;
import com.ixdario.appsdk.FidoReInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FidoUtil {
    /** The device block every server message carries; null without a device id. */
    public static JSONObject getDevices(Context context, String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        try {
            return new JSONObject().put("deviceID", deviceId).put("deviceName", Build.MODEL)
                    .put("osType", "android").put("osVersion", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            return null;
        }
    }

    public static DirectFidoReInfo transferFidoReInfo(FidoReInfo info) {
        DirectFidoReInfo result = new DirectFidoReInfo();
        result.setMfacResponse(info.getMfacResponse());
        switch (info.getStatus()) {
            case SUCCESS:
                result.setStatus(DirectFidoStatus.SUCCESS);
                break;
            case CANCELED:
                result.setStatus(DirectFidoStatus.CANCELED);
                break;
            case NO_MATCH:
                result.setStatus(DirectFidoStatus.NO_MATCH);
                break;
            case NOT_SUPPORT:
                result.setStatus(DirectFidoStatus.BIO_NOTSUPPORT);
                break;
            case PROTOCOL_ERROR:
                result.setStatus(DirectFidoStatus.PROTOCOL_ERROR);
                break;
            case KEY_INVALID_PERMANENTLY:
                result.setStatus(DirectFidoStatus.BIOID_CHANGED);
                break;
            default:
                result.setStatus(DirectFidoStatus.FAILED);
                break;
        }
        return result;
    }
}
