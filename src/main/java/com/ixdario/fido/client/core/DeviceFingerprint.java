/*
 * Assembles a device fingerprint record from the stored fingerprint text plus the MAC and IMEI,
 * stamps it with an Adler-32 checksum, and caches it. getInfo is the cached entry point; it calls
 * buildInfo, which reads the store under LOCK and then calls checksum.
 */
package com.ixdario.fido.client.core;

import android.content.Context;

import java.util.zip.Adler32;

/**
 *设备指纹
 */

public class DeviceFingerprint {
    public static  final Object LOCK = new Object();
    public static DeviceFingerprintInfo cachedInfo;

    /**
     * 生成设备校验码
     */
    public static long checksum(DeviceFingerprintInfo deviceFingerprint) {
        if (null != deviceFingerprint) {
            // String.format renders null fields as "null" and the timestamp as decimal digits. The
            // five fields are joined in this fixed order, so reordering them changes every
            // checksum.
            String joined = String.format("%s%s%s%s%s", deviceFingerprint.getMac(), deviceFingerprint.getFingerprint(),
                    deviceFingerprint.getTimestamp(), deviceFingerprint.getImei(), deviceFingerprint.getDeviceMac());
            if (!StringUtil.isEmpty(joined)) {
                Adler32 adler32 = new Adler32();
                adler32.reset();
                adler32.update(joined.getBytes());
                return adler32.getValue();
            }
        }
        return 0L;
    }

    public static DeviceFingerprintInfo buildInfo(Context ctx) {
        if (null != ctx) {
            synchronized (LOCK) {
                FingerprintStore store = FingerprintStore.getInstance(ctx);
                String result = store.read();
                if (!StringUtil.isEmpty(result)) {
                    String mac = DeviceIdUtil.getMac(ctx);
                    String imei = DeviceIdUtil.getImei(ctx);
                    // Strips only one trailing newline; everything before it is kept.
                    if (result.endsWith("\n")) {
                       result = result.substring(0, result.length() - 1);
                    }

                    DeviceFingerprintInfo deviceFp = new DeviceFingerprintInfo();
                    long now = System.currentTimeMillis();

                    deviceFp.setMac(mac);
                    deviceFp.setDeviceMac(mac);
                    // The timestamp is the build time, so two builds from the same stored text get
                    // different checksums.
                    deviceFp.setTimestamp(now);
                    deviceFp.setImei(imei);
                    deviceFp.setFingerprint(result);
                    deviceFp.setChecksum(checksum(deviceFp));
                    return deviceFp;
                }
            }
        }
        return null;
    }

    public static synchronized DeviceFingerprintInfo getInfo(Context ctx) {
        if (null != cachedInfo){
            return cachedInfo;
        }
        if (null != ctx){
            // A null result is stored but fails the check above, so the next call tries again. A
            // non-null result is returned for the rest of the process.
            cachedInfo = buildInfo(ctx);
            return cachedInfo;
        }
        return null;
    }
}
