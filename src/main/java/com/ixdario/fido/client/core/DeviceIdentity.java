/*
 * Resolves an account id and a device UUID for the given context, replacing a null or empty value
 * with one fixed placeholder string so callers never get null; the deprecated Compat methods only
 * delegate.
 */
package com.ixdario.fido.client.core;

import android.content.Context;

public class DeviceIdentity {
    // "ffffffffffffffffffffffff" is returned when no identifier is available.
    public static String getAccountId(Context context) {
        DeviceInfo info = DeviceFingerprint.getInfo(context);
        // A null info object and an empty account id both yield the same placeholder, so callers
        // cannot tell the two cases apart.
        if (info == null || StringUtil.isEmpty(info.getAccountId())) {
            return "ffffffffffffffffffffffff";
        }
        return info.getAccountId();
    }

    public static String getDeviceUuid(Context context) {
        String uuid = DeviceUuidStore.getInstance(context).getUuid();
        if (uuid == null || StringUtil.isEmpty(uuid)) {
            return "ffffffffffffffffffffffff";
        }
        return uuid;
    }

    @Deprecated
    public static String getAccountIdCompat(Context context) {
        return getAccountId(context);
    }

    @Deprecated
    public static String getDeviceUuidCompat(Context context) {
        return getDeviceUuid(context);
    }
}
