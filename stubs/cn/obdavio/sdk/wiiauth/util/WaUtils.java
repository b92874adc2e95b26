// Stand-in for the WiiAuth liveness SDK's utility class (vendor SDK, not served).
package cn.obdavio.sdk.wiiauth.util;

public final class WaUtils {
    private WaUtils() {
    }

    public static String getWaSdkVersion() {
        return "stand-in";
    }
}
