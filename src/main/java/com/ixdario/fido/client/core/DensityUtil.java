package com.ixdario.fido.client.core;

import android.content.res.Resources;

/**
 * dp 与像素换算
 */
public class DensityUtil {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
