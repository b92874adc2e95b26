/*
 * Switches an Activity's window between an immersive full-screen mode and a normal mode with the
 * status bar shown. setTransparentStatusBar installs NoTopInsetsListener and sets the full-screen
 * system UI flags; showStatusBar swaps in SystemInsetsListener and changes the window flags. Each
 * one requests insets again right away so that the swapped listener applies, and a null Activity
 * makes either call do nothing.
 */
package com.bratetia.auth.core;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;


/**
 * 状态栏工具类
 */
public class StatusBarUtils {

    public static void setTransparentStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        decorView.setOnApplyWindowInsetsListener(new NoTopInsetsListener());
        // Insets are dispatched again at once, so the new listener takes effect without waiting
        // for the next layout change.
        ViewCompat.requestApplyInsets(decorView);
        window.setStatusBarColor(ContextCompat.getColor(activity, android.R.color.transparent));

        // 全屏沉浸式，布局延伸到状态栏（即 5380）
        int option = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // On API 28 and later, short-edges mode lets the window also extend into a display
            // cutout.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    public static void showStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.setOnApplyWindowInsetsListener(new SystemInsetsListener());
        ViewCompat.requestApplyInsets(decorView);
        Window window = activity.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

}
