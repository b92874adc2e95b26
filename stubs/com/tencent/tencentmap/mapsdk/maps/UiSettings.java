// Stand-in for the Tencent map SDK (not served): map control switches.
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    boolean gesturesEnabled = true;
    boolean scaleViewEnabled = true;
    boolean myLocationButtonEnabled;
    float logoScale = 1f;

    public void setLogoScale(float scale) { logoScale = scale; }
    public void setAllGesturesEnabled(boolean enabled) { gesturesEnabled = enabled; }
    public void setScaleViewEnabled(boolean enabled) { scaleViewEnabled = enabled; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }
}
