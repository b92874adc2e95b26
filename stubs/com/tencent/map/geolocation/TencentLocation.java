// Stand-in for the Tencent location SDK (not served): one position fix.
package com.tencent.map.geolocation;

public interface TencentLocation {
    String getProvider();
    double getLatitude();
    double getLongitude();
    double getAltitude();
    float getAccuracy();
    float getBearing();
    float getSpeed();
    long getTime();
}
