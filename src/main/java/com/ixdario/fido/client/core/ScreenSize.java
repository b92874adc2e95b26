package com.ixdario.fido.client.core;

import android.app.Activity;
import android.content.res.Resources;
import android.view.WindowManager;

/**
 * 屏幕尺寸与全屏
 */
public class ScreenSize {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
