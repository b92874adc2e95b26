/*
 * Window-insets listener that lets the view run its default handling and passes the result on with
 * all four system-window insets unchanged; installing it in place of NoTopInsetsListener brings
 * back the top inset, so (0, 72, 0, 48) stays (0, 72, 0, 48).
 */
package com.bratetia.auth.core;

import android.annotation.TargetApi;
import android.view.View;
import android.view.WindowInsets;

/**
 * 保留系统窗口的全部间隙
 */
class SystemInsetsListener implements View.OnApplyWindowInsetsListener {

    public SystemInsetsListener() {
    }

    @TargetApi(20)
    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
        return defaultInsets.replaceSystemWindowInsets(
                defaultInsets.getSystemWindowInsetLeft(),
                defaultInsets.getSystemWindowInsetTop(),
                defaultInsets.getSystemWindowInsetRight(),
                defaultInsets.getSystemWindowInsetBottom());
    }
}
