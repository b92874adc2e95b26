// Stand-in for the Tencent location SDK (not served): how often to locate and whether GPS may be used.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    private long interval = 10000;
    private boolean allowGPS = true;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setAllowGPS(boolean allowGPS) {
        this.allowGPS = allowGPS;
        return this;
    }

    public long getInterval() { return interval; }

    public boolean isAllowGPS() { return allowGPS; }
}
