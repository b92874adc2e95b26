package com.ixdario.fido.client.core;

import android.content.res.Resources;

/**
 * dp to px on the system's display metrics.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
