/*
 * Window-insets listener that lets the view run its default inset handling, then passes the result
 * on with the top system-window inset set to zero, so content is not pushed below the status bar;
 * for example, insets (0, 72, 0, 48) leave as (0, 0, 0, 48).
 */
package com.bratetia.auth.core;

import android.annotation.TargetApi;
import android.view.View;
import android.view.WindowInsets;

/**
 * 不占据顶部空间
 */
class NoTopInsetsListener implements View.OnApplyWindowInsetsListener {

    public NoTopInsetsListener() {
    }

    @TargetApi(20)
    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
        // 顶部间隙置为0
        return defaultInsets.replaceSystemWindowInsets(
                defaultInsets.getSystemWindowInsetLeft(),
                0,
                defaultInsets.getSystemWindowInsetRight(),
                defaultInsets.getSystemWindowInsetBottom());
    }
}
